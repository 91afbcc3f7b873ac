/*
 * Runs the phone-number search screen, where a lookup costs 100 credits and credits are earned by
 * watching ads. Credits live in two places: the Firebase node users/<uid>/coins, held as a string
 * and overwritten whole by writeNewUser, and a local int counter in the "MyPrefs" preferences. A
 * search strips leading zeros and hands the number to Result, then this screen finishes. When
 * credits run short, a dialog starts a 10-second countdown that ends by showing a Unity, AdColony
 * or AdMob ad. The ad callbacks then add credits and may run the pending search. The
 * checkforcoins* reads are asynchronous, so each returns the value left in a field by an earlier
 * read or write.
 */
package com.database.persontracker.lite.Activites;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyUserMetadata;
import com.adcolony.sdk.AdColonyZone;
import com.database.persontracker.lite.Model.Users;
import com.database.persontracker.lite.R;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.properties.ClientProperties;

import java.util.Map;

/**
 * One screen that holds the search field, the credit display, all three ad SDKs and the reward
 * countdown; the ad listeners and Firebase callbacks all write to its fields.
 */
public class Search extends AppCompatActivity {


    private FirebaseAuth mAuth;
    FirebaseUser mUser;
    /**
     * The "MyPrefs" key that holds the local credit count.
     */
    Double num;
    String  password ,getSaveCoins;
    String email;
    String Gmailusername;
    private ProgressBar progress;
    DatabaseReference mDatabase;
    String currentUser;
    EditText searchet;
    public boolean checkuserthere;
    FloatingActionButton fab;
    String forzero;
    Button mutb;
    String ipaddress;
    private InterstitialAd mInterstitialAd;
    TextView textView;
    TextView credittext;
    private RewardedVideoAd mRewardedVideoAd;
    Button searchnews;
    Button searchold;
    private Boolean firstTime = null;
    /**
     * coinsearned is the Firebase total computed in the reward callbacks; save is the last total
     * parsed by checkforcoinsInt or written by writeNewUser.
     */
    int checker,coinsearned,save;
    Boolean forpage;
    /**
     * Coin total as a string, set by every Firebase coin read and by writeNewUser; the
     * checkforcoins* methods return it before their own read has answered.
     */
    String savedCoins;
    private AdView mAdView;
    View root,someView;
    /**
     * Countdown length in seconds, turned into milliseconds in createTimer.
     */
    private static final long COUNTER_TIME = 10;
    private long mTimeRemaining;
    private CountDownTimer mCountDownTimer;
    private Button mShowVideoButton;
    private int mCoinCount;
    private Button mRetryButton;
    private TextView mCoinCountText;
    /**
     * Added to mCoinCount when the countdown ends; mCoinCount never reaches Firebase or the
     * preferences.
     */
    private static final int GAME_OVER_REWARD = 1;
    private boolean mGamePaused;
    private boolean mGameOver;
    MaterialStyledDialog.Builder dialogHeader_7 = null;
    int lngth;
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String counterprs = "counter";
    public static final String spitem = "openfirst";
    SharedPreferences sharedpreferences;
    private AdColonyAdOptions ad_options;
    private AdColonyInterstitial ad;
    private AdColonyInterstitialListener listener;
    /**
     * Same file name as MyPREFERENCES, so reward reads and search writes share one preferences
     * file.
     */
    public static final String MyPREFERENCESRec = "MyPrefs" ;
    private UnityAdsListener unityAdsListener;
    /**
     * Static, so its value outlives this activity; onCreate reloads it from preferences, and 25
     * only serves as the default when nothing is stored.
     */
    public static int counter=25;
    public SharedPreferences.Editor editor;


    private final String APP_ID = "YOUR_ADCOLONY_APP_ID";
    private final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
    private final String TAG = "AdColonyDemo";


    /**
     * Needs a signed-in Firebase user: getUid is called on mUser without a null check. Sets up ads
     * and listeners before the views, and the listeners only reach those views once an ad callback
     * runs.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        progress = (ProgressBar) findViewById(R.id.progress);

        mAuth = FirebaseAuth.getInstance();
        mUser = mAuth.getCurrentUser();
        mDatabase = FirebaseDatabase.getInstance().getReference();
        currentUser = mUser.getUid();

        email = mUser.getEmail();

        Gmailusername = mUser.getDisplayName();
        final String pkgname = getPackageName();

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showdialog();

            }
        });

        mAdView = findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        //adcolony Start
        String userID = "unique_user_id";
        AdColonyAppOptions app_options = new AdColonyAppOptions()
                .setUserID( userID );
        AdColony.configure(this, app_options, APP_ID, ZONE_ID);
        AdColonyUserMetadata metadata = new AdColonyUserMetadata()
                .setUserAge(26)
                .setUserEducation("bachelors_degree")
                .setUserGender("male");
        // Starts the Api password read; on this first call, checkforApi most likely returns the
        // password from any earlier read, which may still be null.
        SetsharePreferenceForApiPass();
        ad_options = new AdColonyAdOptions()
                .setUserMetadata( metadata );
        // AdColony callbacks: keep the filled ad for later showing, and on close grant 100 credits
        // and retry the typed search.
        listener = new AdColonyInterstitialListener() {


            /** ************************** Interstitial Listener **************************** */
            @Override
            public void onRequestFilled( AdColonyInterstitial ad ) {
                progress.setVisibility(View.INVISIBLE);
                // Stored so that onResume, startGame and the countdown's onFinish can tell whether
                // an ad is ready to show.
                Search.this.ad = ad;
                Log.d(TAG, "onRequestFilled");
            }
            @Override
            public void onRequestNotFilled( AdColonyZone zone ) {
                progress.setVisibility(View.INVISIBLE);
                Log.d(TAG, "onRequestNotFilled");

            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                // Starts a coin read while the ad plays, so savedCoins is likely current by the
                // time onClosed parses it.
                getSaveCoins= checkforcoinsString();
            }

            @Override
            public void onExpiring( AdColonyInterstitial ad ) {
                // Passes this same listener, so the replacement ad lands back in onRequestFilled.
                AdColony.requestInterstitial(ZONE_ID, this, ad_options);
                Log.d(TAG, "onExpiring");
                progress.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onClosed( AdColonyInterstitial ad ) {
                // Re-reads the stored count before adding, so the grant builds on whatever was
                // last committed. Example: 40 stored becomes 140.
                counter = getSharedPreferences(MyPREFERENCESRec, Context.MODE_MULTI_PROCESS).getInt(counterprs,0);
                Log.d(TAG, "onOpened");
                counter = counter + 100;

                // Integer.parseInt throws NumberFormatException if savedCoins is still null or not
                // numeric.
                coinsearned =Integer.parseInt(checkforcoinsString()) + 100;
                writeNewUser(currentUser, "mobilenumber", "password", email, "status", Gmailusername, ""+coinsearned);

                sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
                editor=sharedpreferences.edit();
                editor.putInt(counterprs,counter);
                editor.commit();

                credittext.setText("Credits:" + counter);
                // Uses the new total. Example: 30 coins plus 100 gives 130, so with more than two
                // characters typed the search runs and the total drops back to 30.
                if(coinsearned>=100&&searchet.getText().toString().length()>2) {
                    // Removes leading zeros but keeps one character: "00123" becomes "123", and
                    // "000" becomes "0" because the lookahead stops the match before the last
                    // zero.
                    String result = searchet.getText().toString().trim().replaceFirst("^0+(?!$)", "");
                    Intent search = new Intent(Search.this, Result.class);
                    search.putExtra("number", result);
                    startActivity(search);
                    counter = counter - 100;
                    coinsearned = coinsearned - 100;
                    // Writes the total again so the charge for the search replaces the earlier
                    // +100 value in Firebase.
                    writeNewUser(currentUser,"mobilenumber","password",email,"status",Gmailusername,String.valueOf( coinsearned));

                        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
                        editor=sharedpreferences.edit();
                        editor.putInt(counterprs,counter);
                        editor.commit();

                    finish();
                }
                super.onClosed(ad);

            }




        };


        final SharedPreferences prfs = getSharedPreferences("MyPrefs", Context.MODE_MULTI_PROCESS);
        // Uses the current static value as the default, so a fresh install starts from 25.
        counter = prfs.getInt(counterprs,counter);

        someView = findViewById(R.id.searchactivity);
        credittext = findViewById(R.id.credit);
        searchnews =  findViewById(R.id.searchbtnnew);
        searchet =  findViewById(R.id.searchfield);
        searchold = findViewById(R.id.searchbtn);


        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.adid2));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // An AdMob interstitial earns 50 coins, written straight to Firebase; the local
                // counter is left unchanged.
                int coinsearnedintes =Integer.parseInt(checkforcoinsString()) + 50;
                writeNewUser(currentUser, "mobilenumber", "password", email, "status", Gmailusername, ""+coinsearnedintes);

                    // Restarts this screen so onCreate and onPostResume reload the credits and the
                    // ad state.
                    Intent intent = new Intent();
                    intent.setClass(Search.this, Search.class);
                    startActivity(intent);
                    finish();
            }
        });

        textView=findViewById(R.id.timer);
        textView.setVisibility(View.INVISIBLE);
        root = someView.getRootView();
        unityAdsListener = new UnityAdsListener();
        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", unityAdsListener);
        forpage=true;
        getSupportActionBar().hide();



    searchet.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                forzero=s.toString();
                if(forzero.startsWith("0"))
               lngth=s.length()-1;
               else
                   lngth = s.length();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });
        // Search from the keyboard: checks the network, then a length of at least 5, then at least
        // 100 coins. Otherwise it offers the earn dialog.
        searchet.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if(isNetworkAvailable())
                {

                if(searchet.getText().toString().length()<5)
                {
                    Toast.makeText(Search.this, "Please Enter Number", Toast.LENGTH_SHORT).show();
                }
                else {

                    // checkforcoinsInt returns save from an earlier read, so this test uses the
                    // last known total and not the answer to the read it starts.
                    if (checkforcoinsInt() >= 100) {

                        // Runs on an Enter key event or the Done action; other editor actions pass
                        // the coin check but do nothing.
                        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {

                            String result = searchet.getText().toString().trim().replaceFirst("^0+(?!$)", "");
                            Intent search = new Intent(Search.this, Result.class);
                            search.putExtra("number", result);
                            startActivity(search);
                            // Only the local counter is charged here; the Firebase coins are left
                            // unchanged.
                            counter = counter - 100;
                            sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
                            editor=sharedpreferences.edit();
                            editor.putInt(counterprs,counter);
                            editor.commit();

                            finish();
                        }
                    } else {
                        apearDialog();
                    }
                }

                }else
                {
                    Toast.makeText(Search.this, "Please check your internat", Toast.LENGTH_SHORT).show();
                }
                // Returning false lets the keyboard also do its default handling of the action.
                return false;
            }
        });


    }

    /**
     * Asks whether to watch an ad. Yes starts the countdown and no only closes the dialog; Unity
     * Ads is initialised again first so an ad can be ready when the countdown ends.
     */
    public void apearDialog()
    {
        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", unityAdsListener);
        final Dialog openDialog=new Dialog(this);
        openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        openDialog.setContentView(R.layout.custom_dialbox);
        openDialog.getWindow().setBackgroundDrawableResource(R.color.colorAccents);
        TextView view1=(TextView)openDialog.findViewById(R.id.dialog_text);
        final Button dialogCloseButton = (Button) openDialog.findViewById(R.id.dialog_button);
        final Button no = (Button) openDialog.findViewById(R.id.dialog_buttonno);
        dialogCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGame();
                openDialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog.dismiss();
            }
        });

        WindowManager.LayoutParams lp;
        // The window attributes are changed after show(), with the background dimmed to half.
        openDialog.show();
        lp = openDialog.getWindow().getAttributes();
        lp.dimAmount=0.5f;
        openDialog.getWindow().setAttributes(lp);
        openDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Shows the same earn dialog as the keyboard path when coins run out.
     */
    public void old(View view)
    {
        apearDialog();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void searchnum(View view) {
        // Refreshes the stored Api password before leaving for Result.
        SetsharePreferenceForApiPass();

        if(searchet.getText().toString().length()<5)
        {
            Toast.makeText(this, "Please Enter Number", Toast.LENGTH_SHORT).show();
        }
        else
            {
                    String result = searchet.getText().toString().trim().replaceFirst("^0+(?!$)", "");
                    Intent search = new Intent(Search.this, Result.class);
                    search.putExtra("number", result);
                    startActivity(search);
                    // finish() only marks the activity to close, so the counter update below still
                    // runs.
                    finish();
                    counter = counter - 100;


                    sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
                    this.editor=sharedpreferences.edit();
                    editor.putInt(counterprs,counter);
                    editor.commit();

            }

        }

    /**
     * Starts the ad countdown without the confirmation dialog.
     */
    public void earn(View view) {

  startGame();

    }

    public void help(View view)
    {
       showdialogforsettings();
    }



    /**
     * Reads the flag once and caches it in firstTime. The first call ever returns true and stores
     * false, so later launches get false.
     */
    private boolean isFirstTime() {
        if (firstTime == null) {
            SharedPreferences mPreferences = getSharedPreferences("first_time", Context.MODE_PRIVATE);
            firstTime = mPreferences.getBoolean("firstTime", true);
            if (firstTime) {
                SharedPreferences.Editor editor = mPreferences.edit();
                editor.putBoolean("firstTime", false);
                editor.commit();
            }
        }
        return firstTime;
    }

    @Override
    protected void onPostResume() {
        checkforcoins();
        checkforcoins();
        checkforcoinsInt();
        super.onPostResume();
    }
    @Override
    protected void onResume() {

        super.onResume();
        // Asks AdColony for an ad only when none is held or the held one has expired, so a ready
        // ad is not replaced.
        if ( ad == null || ad.isExpired() ) {
            progress.setVisibility(View.INVISIBLE);
            AdColony.requestInterstitial( ZONE_ID, listener, ad_options );

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish don't touch views after the screen is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network, as well as when one exists but is not
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Rate dialog: opens this app's store page, or just closes.
     */
    public void showdialog()
    {

       final Dialog dialog = new Dialog(Search.this);
        dialog.setCancelable(true);
        final View view = getLayoutInflater().inflate(R.layout.rate_us,null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        final TextView edit,delete;
        edit =  view.findViewById(R.id.later);
        delete=  view.findViewById(R.id.ratenow);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Open the store page in its own task without keeping it in history.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" +
                                    ClientProperties.getActivity().getPackageName())));
                }
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * Keeps a listener attached to users/<uid>, which fires now and again after every change,
     * including the write made inside it. A missing coins value becomes 200 starting coins.
     */
    public void checkerfun()
    {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        mDatabase = database.getReference();

        Query queryRef = mDatabase.child("users").child(currentUser);


        System.out.println(email);

        queryRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                System.out.println(dataSnapshot.getValue());
                Map td = (Map) dataSnapshot.getValue();
                // dat is read in the else branch only, where a coins value is expected to exist.
                Users dat = dataSnapshot.getValue(Users.class);
                // checkforcoins returns the flag from its previous read, so a new account is
                // seeded with 200 unless an earlier read has already found coins.
                if (!checkforcoins()) {
                    coinsearned=200;
                    String coinsearnedString=""+coinsearned;
                    writeNewUser(currentUser, "mobilenumber", "password", email, "status", Gmailusername,coinsearnedString );
                    credittext.setText("Credits  " + "200");
                } else {
                    credittext.setText("Credits  " + dat.getCoins());
                    coinsearned=Integer.parseInt(dat.getCoins());
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });


    }
    @Override
    public void onBackPressed()
    {
        // After the normal back handling, sends the user to the home screen and does not return to
        // a previous screen.
        super.onBackPressed();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);


    }
    /**
     * Replaces the whole users/<userId> node with a new Users object. The email is passed in the
     * ip slot, and the display name fills two slots.
     */
    private void writeNewUser(String userId, String mobile, String password, String ip, String status, String name, String coins) {
        Users user = new Users(name, mobile, password, ip, status, name, coins);
        mDatabase.child("users").child(userId).setValue(user);
        // the coin reads answer later and the checks return what the last one found: keep the total just written
        savedCoins = coins;
        // Throws NumberFormatException if coins is not an integer string; callers pass computed
        // totals.
        save = Integer.parseInt(coins);
    }

    /**
     * Starts a single read of users/<uid> and returns checkuserthere as set by an earlier read.
     * When the read answers, it shows the coins, or, if there are none, sets the flag false and
     * hands over to checkerfun.
     */
    public boolean checkforcoins()
    {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference mDatabase;
        mDatabase = database.getReference();
        Query queryRef = mDatabase.child("users").child(currentUser);
         database = FirebaseDatabase.getInstance();
        queryRef.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.hasChild("coins")) {
                    Users dat = snapshot.getValue(Users.class);
                    savedCoins = dat.getCoins();
                    checkuserthere = true;
                    credittext.setText("Credites :"+dat.getCoins());

                }
                else {
                    checkuserthere = false;
                    checkerfun();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        return checkuserthere;
    }

    /**
     * Same read as checkforcoins, but it returns savedCoins. On the first call it returns null
     * unless writeNewUser or another read has already set it.
     */
    public String checkforcoinsString()
    {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference mDatabase;
        mDatabase = database.getReference();
        Query queryRef = mDatabase.child("users").child(currentUser);
        database = FirebaseDatabase.getInstance();
        queryRef.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.hasChild("coins")) {
                    Users dat = snapshot.getValue(Users.class);

                    savedCoins = dat.getCoins();
                    checkuserthere = true;
                    credittext.setText("Credites :"+dat.getCoins());

                }
                else {
                    checkuserthere = false;
                    checkerfun();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        return savedCoins;
    }

    /**
     * Returns save from an earlier read. Its own read sets save and swaps the buttons: under 100
     * coins it shows searchnews, and at 100 or more it shows searchold.
     */
    public int checkforcoinsInt()
    {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference mDatabase;
        mDatabase = database.getReference();

        Query queryRef = mDatabase.child("users").child(currentUser);
        database = FirebaseDatabase.getInstance();

        queryRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.hasChild("coins")) {
                    Users dat = snapshot.getValue(Users.class);

                    savedCoins = dat.getCoins();
                    // Throws NumberFormatException if the stored coins are not an integer string.
                    save = Integer.parseInt(savedCoins);
                    if(save<100)
                    {
                        searchold.setVisibility(View.GONE);
                        searchnews.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        searchnews.setVisibility(View.GONE);
                        searchold.setVisibility(View.VISIBLE);
                    }

                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }


        });
        return save;

    }


    /**
     * Update dialog: the confirm button tries to launch an activity in the Google Play services
     * package, and the catch silently ignores the case where none exists.
     */
    public void showdialogforsettings() {
        final Dialog dialog = new Dialog(Search.this);
        dialog.setCancelable(true);
        final View view = getLayoutInflater().inflate(R.layout.updateapp, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        final TextView edit, delete;
        edit = view.findViewById(R.id.later);
        delete = view.findViewById(R.id.ratenow);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    final Intent intent = new Intent();
                    intent.setPackage("com.google.android.gms");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    startActivity(intent);

                } catch (android.content.ActivityNotFoundException anfe) {
                }
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

            dialog.show();



    }

/**
 * Reads the password field of the users/Api node into the password field. It returns what an
 * earlier read left, so the first call gives null.
 */
public String checkforApi() {
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference mDatabase;
    mDatabase = database.getReference();

    Query queryRef = mDatabase.child("users").child("Api");
    database = FirebaseDatabase.getInstance();

    queryRef.addListenerForSingleValueEvent(new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            if (snapshot.hasChild("password")) {
                Users dat = snapshot.getValue(Users.class);


                // Only set when the node has a password child; otherwise the old value stays.
                password = dat.getPassword();


            }


        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }


    });
    return password;

}



        /**
         * Copies the last known Api password into "MyPrefs". When checkforApi still returns null,
         * putString with null removes the key.
         */
        public void SetsharePreferenceForApiPass()
        {

            sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
            this.editor=sharedpreferences.edit();
            editor.putString("password", checkforApi());
            editor.commit();

            String b = getSharedPreferences(MyPREFERENCES, MODE_MULTI_PROCESS).getString("password", "225");
            Log.d(TAG, "onOpened");
    }

    /**
     * Replaces any running countdown so that only one timer drives the text view.
     */
    private void createTimer(long seconds) {
        // Create the timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        // Ticks every 50 ms so the shown second changes on time.
        mCountDownTimer = new CountDownTimer(seconds * 1000, 50) {

            @Override
            public void onTick(long millisUnitFinished) {
                // Rounds up to whole seconds, so 9950 ms shows 10 and 50 ms shows 1.
                mTimeRemaining = ((millisUnitFinished / 1000) + 1);

                textView.setText("Getting Reward : " + mTimeRemaining);
            }

            @Override
            public void onFinish() {
                textView.setText("You Lose!");
                addCoins(GAME_OVER_REWARD);
                textView.setVisibility(View.INVISIBLE);
                mGameOver = true;
                // Ad preference order: Unity video if ready, then a held AdColony ad, then AdMob
                // through displayInterstitial.
                if (UnityAds.isReady()) {
                    UnityAds.show(Search.this, "video");
                } else if (ad != null) {
                    ad.show();
                } else {
                    displayInterstitial();
                }

            }
        };
        mCountDownTimer.start();

    }
    private void addCoins(int coins) {
        mCoinCount += coins;
    }
    /**
     * Starts all three ad loads that are not already pending, then the 10-second countdown, so an
     * ad may be ready when it ends.
     */
    private void startGame() {
        textView.setVisibility(View.VISIBLE);
        if(!UnityAds.isInitialized())
        {
            UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", unityAdsListener);
        }
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
        // Requests through the shared listener, whose onRequestFilled stores the result in ad.
        if ( ad == null || ad.isExpired() ) {
            AdColony.requestInterstitial( ZONE_ID, listener, ad_options );

        }

        createTimer(COUNTER_TIME);

        mGamePaused = false;
        mGameOver = false;

    }
    /**
     * Only writes a log line; no ad is loaded.
     */
    private void loadRewardedVideoAd() {
Log.e("it runs","yes");
    }

    /**
     * If no ad is ready, restarts the countdown; this repeats until one of the ad sources can
     * show.
     */
    private void displayInterstitial() {
        // Show the interstitial if it is loaded, otherwise restart the countdown
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            startGame();
        }
    }

    /**
     * Unity Ads callbacks; only onUnityAdsFinish acts, and only a watched (not skipped) video
     * grants credits.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

            if (finishState != UnityAds.FinishState.SKIPPED) {

                // Same grant as the AdColony onClosed path: the stored counter plus 100, and the
                // Firebase coins from savedCoins plus 100.
                counter = getSharedPreferences(MyPREFERENCESRec, Context.MODE_MULTI_PROCESS).getInt(counterprs,0);
                Log.d(TAG, "onOpened");
                counter += 100;

                sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
                editor=sharedpreferences.edit();
                editor.putInt(counterprs,counter);
                editor.commit();

                 // Needs savedCoins set by an earlier read; parseInt throws on null.
                 coinsearned =Integer.parseInt(checkforcoinsString()) + 100;
                writeNewUser(currentUser, "mobilenumber", "password", email, "status", Gmailusername, ""+coinsearned);
                    credittext.setText("Credits:" + counter);

                    // When the new total allows it, runs the typed search at once and charges 100
                    // to the local counter only.
                    if(coinsearned>=100&&searchet.getText().toString().length()>2) {
                        String result = searchet.getText().toString().trim().replaceFirst("^0+(?!$)", "");
                        Intent search = new Intent(Search.this, Result.class);
                        search.putExtra("number", result);
                        startActivity(search);
                        counter = counter - 100;


                        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
                        editor=sharedpreferences.edit();
                        editor.putInt(counterprs,counter);
                        editor.commit();


                        finish();
                    }


                // Swaps the buttons by the new total as checkforcoinsInt does: under 100 shows
                // searchnews, otherwise searchold.
                if(coinsearned<100) {
                    searchold.setVisibility(View.GONE);
                    searchnews.setVisibility(View.VISIBLE);
                }
                else
                    {
                        searchnews.setVisibility(View.GONE);
                        searchold.setVisibility(View.VISIBLE);
                    }
            } else {


                // A skipped video grants nothing; only forpage is set.
                forpage = true;


            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {


        }
    }
    /**
     * Shows the AdMob interstitial only when it is already loaded; otherwise it does nothing.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

}
