/*
 * Runs a credit-gated number search screen: each search costs 100 credits, and credits are earned
 * by watching video or interstitial ads from the Unity Ads, AdColony and AdMob SDKs. The credit
 * balance lives in the static counter and is mirrored to the "MyPrefs" shared-preferences file
 * under "counter", so every ad callback rereads it, adds its reward, writes it back and updates
 * the label. Once a search is affordable, the trimmed number is sent to P_Result and this activity
 * finishes. When credits are short, startGame runs a ten-second countdown and then shows whichever
 * ad network has an ad ready. A back-press counter also decides when to show a rate-us dialog.
 */
package com.database.persontracker.lite.Activites;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyUserMetadata;
import com.adcolony.sdk.AdColonyZone;
import com.database.persontracker.lite.R;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.properties.ClientProperties;

public class P_Search extends AppCompatActivity {
    /**
     * Coins passed to addCoins when the countdown ends; they go to mCoinCount, which is separate
     * from the credit balance.
     */
    private static final int GAME_OVER_REWARD = 1;
    /**
     * Countdown length in seconds; createTimer multiplies it by 1000, so the wait is 10,000 ms.
     */
    private static final long COUNTER_TIME = 10;
    // How much time is remaining?
    private long mTimeRemaining;
    /**
     * Static, so every instance shares one balance. The value 25 only matters as the fallback
     * default when onCreate reads a preferences file that holds no "counter" entry yet.
     */
    public static  int counter = 25;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String spitem = "openfirst";
    SharedPreferences sharedpreferences;
    public SharedPreferences.Editor editor;
    /**
     * Holds the same file name as MyPREFERENCES, so reads through this name and writes through the
     * other reach the same stored counter.
     */
    public static final String MyPREFERENCESRec = "MyPrefs";
    public static final String counterprs = "counter";
    EditText searchet;
    Button searchold, searchnews;
    View someView;
    TextView credittext, textView2, textView,textView3;
    public int checkExitCount;
    View root;
    FirebaseAnalytics firebaseAnalytics;
    FloatingActionButton fab;
    String forzero;
    int lngth;
    Boolean forpage;
    String dataFromOtherApp;
    String ipaddress;
    int checkcredit;
    int checker;
    private int mCoinCount;
    private boolean mGameOver;
    private boolean mGamePaused;
    // Countdown timer
    private CountDownTimer mCountDownTimer;
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd mInterstitialAd;
    private InterstitialAd mInterstitialAds;
    private UnityAdsListener unityAdsListener;
    Double num;
    private AdView mAdView;
    MaterialStyledDialog.Builder dialogHeader_7 = null;
    private AdColonyInterstitialListener listener;
    private AdColonyAdOptions ad_options;
    private AdColonyInterstitial ad;
    private final String APP_ID = "YOUR_ADCOLONY_APP_ID";
    private final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
    private final String TAG = "AdColonyDemo";

    private Button mRetryButton;

    private Button mShowVideoButton;

    private TextView mCoinCountText;

    /**
     * Loads the layout and ads, wires the credit-earning callbacks and the search field, then sets
     * the starting balance. It is 0 on first launch, otherwise the stored value.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        String packageName = getPackageName();
        textView2 = (TextView) findViewById(R.id.textView);
        textView3 = (TextView) findViewById(R.id.getinfor);
        Typeface face = Typeface.createFromAsset(getAssets(), "MyriadPro-Bold.otf");
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        textView3.setTypeface(face);
        textView2.setTypeface(face);
        // This second interstitial is loaded right away, and displayInterstitial2 shows it as soon
        // as loading completes, so an ad can appear on every entry to the screen.
        mInterstitialAds = new InterstitialAd(this);
        mInterstitialAds.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
        AdRequest adRequests2 = new AdRequest.Builder().build();
        mInterstitialAds.loadAd(adRequests2);
        Log.e("it runs", "yes");
        displayInterstitial2();
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // Text another app left under "otherappdata" prefills the search field further down; with
        // no entry the field starts empty.
        SharedPreferences prefs = getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
        dataFromOtherApp = prefs.getString("otherappdata", "");
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens this app's store listing. The flags keep the store out of this task's
                // history, so pressing back in the store returns here.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // To count with Play market backstack, After pressing back button,
                // to taken back to our application, we need to add following flags to intent.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + ClientProperties.getActivity().getPackageName())));
                }
            }
        });


        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // AdColony is configured once here with fixed user metadata, and ad_options carries that
        // metadata into every later interstitial request.
        AdColonyAppOptions app_options = new AdColonyAppOptions()
                .setUserID("unique_user_id");
        AdColony.configure(this, app_options, APP_ID, ZONE_ID);
        AdColonyUserMetadata metadata = new AdColonyUserMetadata()
                .setUserAge(26)
                .setUserEducation("bachelors_degree")
                .setUserGender("male");
        ad_options = new AdColonyAdOptions()
                .setUserMetadata(metadata);
        // Receives AdColony interstitial results. A filled request is kept in ad until it is shown
        // or expires, and onResume and startGame only request a new one when ad is null or
        // expired.
        listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                ad = adColonyInterstitial;
                Log.d(TAG, "onRequestFilled");
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                Log.d(TAG, "onRequestNotFilled");
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {

            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                // Passing this same listener keeps the fresh fill flowing into ad.
                AdColony.requestInterstitial(ZONE_ID, this, ad_options);
                Log.d(TAG, "onExpiring");
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                // Rereads the stored balance before adding 100, so a reward granted elsewhere
                // since the last read is not overwritten.
                counter = getSharedPreferences(MyPREFERENCESRec, MODE_MULTI_PROCESS).getInt(counterprs, 0);

                Log.d(TAG, "onOpened");
                counter += 100;
                sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
                editor = sharedpreferences.edit();

                editor.putInt(counterprs, counter);
                editor.commit();
                credittext.setText("Credits:"+counter);
                // When the reward makes a search affordable and the field holds more than two
                // characters, the search starts at once and the 100 credits are taken back.
                // Example: a balance of 30 becomes 130, and after the search 30 is stored again.
                if (counter >= 100 && P_Search.this.searchet.getText().toString().length() > 2) {

                    // The regex strips leading zeros but keeps one digit: "00123" becomes "123",
                    // and "000" becomes "0".
                    String value = searchet.getText().toString().trim().replaceFirst("^0+(?!$)", "");
                    Intent i = new Intent(P_Search.this, P_Result.class);
                    i.putExtra("number", value);
                    startActivity(i);
                    counter -= 100;
                    sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
                    editor = sharedpreferences.edit();

                    editor.putInt(counterprs, counter);
                    editor.commit();
                    P_Search.this.finish();
                }
                super.onClosed(ad);
            }
        };

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        // Fallback interstitial, used when neither Unity nor AdColony has an ad ready. It pays a
        // smaller reward of 50.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.adid2));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // After the ad closes, the balance is rereaded and raised by 50, then the activity
                // restarts itself, so onCreate and onPostResume redraw the label and buttons from
                // the stored value.
                counter = getSharedPreferences(MyPREFERENCESRec, MODE_MULTI_PROCESS).getInt(counterprs, 0);

                Log.d(TAG, "onOpened");
                counter += 50;



                sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
                editor = sharedpreferences.edit();

                editor.putInt(counterprs, counter);
                editor.commit();
                Intent intent = new Intent();
                intent.setClass(P_Search.this,P_Search.class);
                startActivity(intent);
                P_Search.this.finish();
            }

        });
        prefs =  getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
        // Uses the current static value (25 on a cold start) as the default when nothing is stored
        // yet.
        counter=prefs.getInt(counterprs,counter);
        someView = findViewById(R.id.searchactivity);
        credittext = (TextView) findViewById(R.id.credit);
        searchnews = (Button) findViewById(R.id.searchbtnnew);
        searchet = (EditText) findViewById(R.id.searchfield);
        searchold = (Button) findViewById(R.id.searchbtn);
        searchet.setText(dataFromOtherApp);
        textView = (TextView) findViewById(R.id.timer);
        // The countdown label stays hidden until startGame makes it visible.
        textView.setVisibility(View.INVISIBLE);
        root = someView.getRootView();
        unityAdsListener = new UnityAdsListener();
        UnityAds.initialize(P_Search.this, "YOUR_UNITY_GAME_ID", unityAdsListener);
        forpage = true;
        this.getSupportActionBar().hide();
        // Only afterTextChanged does any work; it records the entered number's length without a
        // leading zero. Example: "0123" gives lngth 3, and "123" also gives 3.
        searchet.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                forzero = s.toString();
                if (forzero.startsWith("0")) {
                    lngth = s.length() - 1;

                } else {
                    lngth = s.length();
                }
            }
        });

        searchet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // A keyboard action runs one of three ways: with fewer than five characters it
                // shows a prompt, with less than 100 credits it starts the reward countdown, and
                // otherwise it searches.
                if (P_Search.this.isNetworkAvailable()) {

                    if (P_Search.this.searchet.getText().toString().length() < 5) {
                        Toast.makeText(P_Search.this, "Please Enter Number", Toast.LENGTH_SHORT).show();
                    }
                    else if(counter<100){
                    P_Search.this.startGame();}
                   else {
                        // Only the Enter key or the IME Done action triggers the search; other
                        // editor actions fall through and do nothing.
                        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER ||
                                actionId == EditorInfo.IME_ACTION_DONE) {
                            String value = searchet.getText().toString().trim().replaceFirst("^0+(?!$)", "");
                            Intent i = new Intent(P_Search.this, P_Result.class);
                            i.putExtra("number", value);
                            startActivity(i);
                            // The 100 credits are charged and saved before finish, so the next
                            // screen and any later instance see the reduced balance.
                            counter -= 100;
                            sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
                            editor = sharedpreferences.edit();

                            editor.putInt(counterprs, counter);
                            editor.commit();
                            P_Search.this.finish();
                        }
                    }
                } else {

                    Toast.makeText(P_Search.this, "Please check your internat", Toast.LENGTH_SHORT).show();

                }
                // Returning false tells the framework the action was not consumed, so its default
                // handling still runs.
                return false;
            }
        });
        // isFirstTime caches its answer in firstTime, so this call and the next one agree even
        // though the first call already stored false in preferences.
        isFirstTime();
        if (isFirstTime()) {
            counter = 0;
            checkExitCount = 0;
            credittext.setText("Credits  " + counter);

            sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
            editor = sharedpreferences.edit();

            editor.putInt(counterprs, counter);
            editor.putInt("checkExitCount", checkExitCount);
            editor.commit();


        } else {
            // On later launches the balance is reloaded from preferences and written back
            // unchanged, and the label shows it.
            checker = prefs.getInt(spitem, 0);

            counter = prefs.getInt(counterprs, 0);
            checkcredit = counter;
            credittext.setText("Credits  " + counter);

            sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
            editor = sharedpreferences.edit();

            editor.putInt(counterprs, counter);
            editor.commit();

        }


    }


    private void handleSendText(String intent) {
        if (intent != null) {
            searchet.setText("text");
        }
    }

    /**
     * Closes the soft keyboard attached to the given view's window.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Receives Unity Ads playback events. Only onUnityAdsFinish acts, granting credits for a video
     * that was not skipped.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String zoneId) {
        }

        @Override
        public void onUnityAdsStart(String zoneId) {
        }

        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
            // A video that played to the end or failed without being skipped earns 100 credits. A
            // skipped one only resets forpage and earns nothing.
            if (result != UnityAds.FinishState.SKIPPED) {
                counter = getSharedPreferences(MyPREFERENCESRec, MODE_MULTI_PROCESS).getInt(counterprs, 0);

                Log.d(TAG, "onOpened");
                counter += 100;



                sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
                editor = sharedpreferences.edit();

                editor.putInt(counterprs, counter);
                editor.commit();
                credittext.setText("Credits:"+counter);

                // This follows the same auto-search rule as the AdColony close handler: at least
                // 100 credits and more than two characters in the field.
                if (counter >= 100 && P_Search.this.searchet.getText().toString().length() > 2) {

                    String value = searchet.getText().toString().trim().replaceFirst("^0+(?!$)", "");
                    Intent i = new Intent(P_Search.this, P_Result.class);
                    i.putExtra("number", value);
                    startActivity(i);
                    counter -= 100;
                    sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
                    editor = sharedpreferences.edit();

                    editor.putInt(counterprs, counter);
                    editor.commit();
                    P_Search.this.finish();
                }
                // The button swap here uses a limit of 1 credit, unlike the limit of 100 in
                // onPostResume, which reapplies its own rule on the next resume.
                if (counter <= 1) {
                    searchold.setVisibility(View.GONE);
                    searchnews.setVisibility(View.VISIBLE);


                } else {
                    searchnews.setVisibility(View.GONE);
                    searchold.setVisibility(View.VISIBLE);

                }

            } else {
                forpage = true;

            }

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }
    }

    /**
     * Shows a custom yes/no dialog; yes plays a reward ad. Unity Ads is initialized again here so
     * a ready state is possible by the time yes is tapped.
     */
    public void apearDialog() {
        UnityAds.initialize(P_Search.this, "YOUR_UNITY_GAME_ID", unityAdsListener);
        final Dialog openDialog = new Dialog(this);
        openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        openDialog.setContentView(R.layout.custom_dialbox);
        openDialog.getWindow().setBackgroundDrawableResource(R.color.colorAccents);
        final TextView view = (TextView) openDialog.findViewById(R.id.dialog_text);
        final Button dialogCloseButton = (Button) openDialog.findViewById(R.id.dialog_button);
        final Button no = (Button) openDialog.findViewById(R.id.dialog_buttonno);
        dialogCloseButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                UnityAds.initialize(P_Search.this, "YOUR_UNITY_GAME_ID", unityAdsListener);
              // Tries Unity first, then a filled AdColony interstitial. If neither is ready,
              // onResume requests a new AdColony fill and the user is asked to retry shortly.
              if (UnityAds.isReady()) {
               UnityAds.show(P_Search.this, "video");
                }
                else {
                    if (ad == null) {
                        P_Search.this.onResume();
                        Toast.makeText(P_Search.this, "Please Try After Few Seconds", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        ad.show();
                    }
                    UnityAds.initialize(P_Search.this, "YOUR_UNITY_GAME_ID", unityAdsListener);
                }
                openDialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog.dismiss();
            }
        });

        openDialog.show();
        // The dim and blur settings change the window attributes after show, once the dialog's
        // window is attached.
        WindowManager.LayoutParams lp = openDialog.getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        openDialog.getWindow().setAttributes(lp);
        openDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

    }

    public void old(View view) {
        startGame();
    }

    /**
     * Searches without checking credits or network, only that at least five characters were
     * entered. It charges 100 credits even if that takes the balance below zero.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void searchnum(View view) {

        if (searchet.getText().toString().length() < 5) {
            Toast.makeText(this, "Please Enter Number", Toast.LENGTH_SHORT).show();
        } else {
            // Strips leading zeros as the other search paths do: "0042" becomes "42".
            String value = searchet.getText().toString().trim().replaceFirst("^0+(?!$)", "");
            Intent i = new Intent(P_Search.this, P_Result.class);
            i.putExtra("number", value);
            startActivity(i);

            P_Search.this.finish();
            counter -= 100;

            sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
            editor = sharedpreferences.edit();

            editor.putInt(counterprs, counter);
            editor.commit();

        }


    }

    public void earn(View view) {
        startGame();
    }
    /**
     * Reports whether this is the app's first launch, using a separate "first_time" preferences
     * file. The first read flips the stored flag to false, but the field keeps true for the rest
     * of this instance's life.
     */
    private boolean isFirstTime() {
        if (firstTime == null) {
            SharedPreferences mPreferences = this.getSharedPreferences("first_time", Context.MODE_PRIVATE);
            firstTime = mPreferences.getBoolean("firstTime", true);
            if (firstTime) {
                SharedPreferences.Editor editor = mPreferences.edit();
                editor.putBoolean("firstTime", false);
                editor.commit();
            }
        }
        return firstTime;
    }
    /**
     * Each time the screen resumes it rereads the balance and shows searchold at 100 credits or
     * more, otherwise searchnews.
     */
    @Override
    protected void onPostResume() {
        counter = getSharedPreferences(MyPREFERENCESRec, MODE_MULTI_PROCESS).getInt(counterprs, 0);
        if (counter < 100) {
            this.searchold.setVisibility(View.GONE);
            searchnews.setVisibility(View.VISIBLE);


        } else {

            searchnews.setVisibility(View.GONE);
            searchold.setVisibility(View.VISIBLE);

        }

        super.onPostResume();
    }
    /**
     * Keeps an AdColony interstitial on hand: a new request is made only when none is held or the
     * held one has expired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ad == null || ad.isExpired()) {
            AdColony.requestInterstitial(ZONE_ID, listener, ad_options);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown left running would show an ad for a screen that is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }


    /**
     * True only when an active network exists and reports itself connected; a missing network
     * gives false, not an exception.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Rate-us dialog. The rate-now option stores checkExitCountYes = 5, which stops onBackPressed
     * from showing this dialog again. The later option just dismisses it.
     */
    public void showdialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);

        View dialogview = getLayoutInflater().inflate(R.layout.rate_us, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogview);

        final TextView edit = (TextView) dialogview.findViewById(R.id.later);
        final TextView delete = (TextView) dialogview.findViewById(R.id.ratenow);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
                editor = sharedpreferences.edit();

                editor.putInt("checkExitCountYes", 5);
                editor.commit();}
            });
            edit.setOnClickListener(new View.OnClickListener(){
        @Override public void onClick (View view){
            dialog.dismiss();
        }
        });
            dialog.show();

        }

        /**
         * Counts back presses in preferences to decide between leaving and showing the rate-us
         * dialog.
         */
        @Override public void onBackPressed () {
            SharedPreferences prefs =  getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
            int getCheckExitCount = prefs.getInt("checkExitCount", 0);
            int getCheckExitCountYes = prefs.getInt("checkExitCountYes", 0);
            getCheckExitCount++;
            sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
            editor = sharedpreferences.edit();

            editor.putInt("checkExitCount", getCheckExitCount);
            editor.commit();

                // After the user has chosen rate-now, back always leaves the screen.
                if(getCheckExitCountYes==5){
                    super.onBackPressed();
                }
                else{
                // Every fourth press shows the dialog instead of leaving and resets the count.
                // Example: a stored count of 3 becomes 4, the dialog opens and 0 is saved, so the
                // next three presses leave normally.
                if (getCheckExitCount == 4) {
                    getCheckExitCount = 0;
                    showdialog();
                    sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
                    editor = sharedpreferences.edit();

                    editor.putInt("checkExitCount", getCheckExitCount);
                    editor.commit();

                } else {
                    super.onBackPressed();


                }
                }
            }

            /**
             * Cache for isFirstTime; null means preferences have not been read yet.
             */
            private Boolean firstTime = null;

            /**
             * Replaces any running countdown, so repeated taps restart the timer instead of
             * stacking several.
             */
            private void createTimer ( long seconds){
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }

                // Ticks every 50 ms so the shown second changes promptly.
                mCountDownTimer = new CountDownTimer(seconds * 1000, 50) {

                    @Override
                    public void onTick(long millisUnitFinished) {
                        // Rounds the remaining time up to whole seconds: 9,950 ms shows 10, and
                        // 950 ms shows 1.
                        mTimeRemaining = ((millisUnitFinished / 1000) + 1);
                        textView.setText("Getting Reward : "+mTimeRemaining);
                    }

                    @Override
                    public void onFinish() {
                        textView.setText("You Lose!");
                        addCoins(GAME_OVER_REWARD);
                        textView.setVisibility(View.INVISIBLE);
                        mGameOver = true;
                        // When the countdown ends, ads are tried in order: Unity video, then the
                        // held AdColony interstitial, then the AdMob interstitial. The ad's
                        // callback grants the credits.
                        if (UnityAds.isReady()) {
                            UnityAds.show(P_Search.this, "video");
                        } else if (ad != null) {
                            ad.show();
                        } else {
                            displayInterstitial();
                        }
                    }
                };
                mCountDownTimer.start();
            }

            /**
             * Adds some coins to the current total.
             *
             * @param coins The number of coins to add to the current total.
             */
            private void addCoins ( int coins){
                mCoinCount += coins;
            }

            /**
             * Starts a new game.
             */
            private void startGame () {
                // Before the countdown starts, each ad network is asked for an ad if it has none
                // loaded or loading, so one can be ready when the timer runs out ten seconds
                // later.
                textView.setVisibility(View.VISIBLE);
                if (!UnityAds.isInitialized()) {
                    UnityAds.initialize(P_Search.this, "YOUR_UNITY_GAME_ID", unityAdsListener);
                }
                if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }

                if (ad == null || ad.isExpired()) {

                    AdColony.requestInterstitial(ZONE_ID, listener, ad_options);
                }


                // Create the reward timer, which counts down before an ad is shown.
                createTimer(COUNTER_TIME);
                mGamePaused = false;
                mGameOver = false;


            }

            private void loadRewardedVideoAd () {
                Log.e("it runs", "yes");
            }


            /**
             * If the fallback interstitial has not loaded, startGame runs again, restarting the
             * countdown and retrying the loads, so the user waits another ten seconds.
             */
            private void displayInterstitial () {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    startGame();


                }

            }

            /**
             * Shows the fallback interstitial only if it has loaded; otherwise it does nothing.
             */
            private void showInterstitial () {
                // Show the ad if it's ready.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            /**
             * Attaches a listener that shows the entry interstitial when it finishes loading.
             * Loading completes asynchronously, so attaching the listener just after loadAd still
             * catches it.
             */
            public void displayInterstitial2 () {

                mInterstitialAds.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                       showInterstitial2();
                    }
                });}

            /**
             * Shows the entry interstitial if it has loaded; otherwise it does nothing.
             */
            private void showInterstitial2 () {
                // Show the ad if it's ready.
                if (mInterstitialAds.isLoaded()) {
                    mInterstitialAds.show();
                }
            }

        }
