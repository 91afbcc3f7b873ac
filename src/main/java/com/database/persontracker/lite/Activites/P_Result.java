/*
 * Shows lookup results for a phone number taken from the launching intent's "number" extra,
 * running two independent lookups at the same time. A background Jsoup task fetches an HTML page
 * and copies table-cell values, found by element id, into the name, CNIC, address and number
 * fields. A Volley request parses a JSON reply and writes a name, a phone and an optional picture
 * URL. Both results write nameet and cellnumet on the main thread, so whichever lookup finishes
 * last decides what those two fields show. Banner and interstitial ads load on creation, and click
 * handlers lead to the search screen, another app or a picture dialog.
 */
package com.database.persontracker.lite.Activites;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.database.persontracker.lite.Model.Users;
import com.database.persontracker.lite.R;
import com.database.persontracker.lite.Services.VolleyService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.unity3d.ads.properties.ClientProperties;
import com.victor.loading.rotate.RotateLoading;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class P_Result extends AppCompatActivity {
    private TextView textView2,textView3;
    EditText nameet,cnicet,addresset,cellnumet,networket;
    String namest,cnicst,cellnumst,url,number;
    Handler handler;
    /**
     * Static, so the editor assigned in onPostExecute belongs to the class and is shared by every
     * P_Result instance.
     */
    public static SharedPreferences.Editor editor;
    InterstitialAd mInterstitialAd;
    /**
     * Per-cell values collected by onPostExecute; blanks are stripped from each list before its
     * first entry is used, and the lists are never cleared.
     */
    ArrayList<String> namelist= new ArrayList<>();
    ArrayList<String> cniclist =  new ArrayList<>();
    ArrayList<String> addreslist = new ArrayList<>();
    ArrayList<String> city=new ArrayList<>();
    ArrayList<String> cellnumlist = new ArrayList<>();
    Elements links;
    private AdView mAdView;
    SharedPreferences sharedpreferences;
    RotateLoading rotateLoading;
    String address;
    Button   socialPicBtn;

    private VolleyService volleyService;
    private String TAG = Result.class.getSimpleName();
    String name = null;
    String phonenumber = null;
    /**
     * Picture URL from the JSON lookup; it stays null when no entry carried an image, which keeps
     * socialPicBtn hidden.
     */
    String socialPic =null;
    public ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // Must exist before LoginUser runs at the end of onCreate, because that method sends its
        // request through it.
        volleyService = new VolleyService(this);
        textView2 =(TextView) findViewById(R.id.textView);
        textView3 = (TextView)findViewById(R.id.getinfor);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "MyriadPro-Bold.otf");
        textView3.setTypeface(typeface);
        textView2.setTypeface(typeface);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequests = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequests);
        handler = new Handler();
        // Installs a listener that calls showInterstitial from onAdLoaded, so the interstitial
        // appears as soon as its load finishes.
        displayInterstitial();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
            }
        }, 3000);

        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading);
        rotateLoading.start();

        nameet = (EditText) findViewById(R.id.name);
        socialPicBtn = (Button)findViewById(R.id.socialPicBtn);
        cnicet = (EditText) findViewById(R.id.cnic);
        addresset = (EditText) findViewById(R.id.address);
        cellnumet = (EditText) findViewById(R.id.number);

        getSupportActionBar().hide();
        // The picture button stays hidden until the JSON lookup reports an image URL.
        socialPicBtn.setVisibility(View.GONE);
        // Read before either lookup starts, since both put this value into their request query.
        number = getIntent().getStringExtra("number");
        // Starts the HTML lookup off the main thread; LoginUser then starts the JSON lookup, so
        // both run together, and only the HTML task stops rotateLoading.
        DownloadWebPageTask web = new DownloadWebPageTask();
        web.execute();
        LoginUser();


    }


    public void displayInterstitial() {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                showInterstitial();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops anything still queued on handler so no delayed runnable runs after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    private void showInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

        }
    }
    /**
     * Fetches and parses the result page in doInBackground, then fills the form in onPostExecute
     * on the main thread.
     */
    public class DownloadWebPageTask extends AsyncTask<Element, Void, Elements> {
        /**
         * Shadows the activity's links field; onPostExecute indexes this one, which is the same
         * object it receives as result.
         */
        Elements links;

        @Override
        protected Elements doInBackground(Element... urls) {

            StringBuilder sb = new StringBuilder();
            try {

                // The number is URL-encoded so characters such as + or spaces survive in the query
                // string.
                Document doc = Jsoup.connect("http://sim-data.example//api_beta_v1/search_num.php?" +
                        "api_key=YOUR_API_KEY&" +
                        "api_pass=YOUR_API_PASS&" +
                        "num="+encodeQueryValue(number)).get();

                String title = doc.title();


                // Each td cell becomes one entry, and values are later picked out by the id
                // attribute of elements inside each cell.
                links = doc.select("td");
                for (int i=0;i<links.size();i++){
                    String str =links.get(i).getElementsByAttributeValue("id","cnic").text();
                    Log.d("elem", String.valueOf(str));
                }


                // sb collects a text dump of the title and cells, but only links is returned.
                sb.append(title +"\n");

                for (Element link : links) {

                    sb.append(link.attr("id=number") + link.text() +"\n");


                }
            } catch (IOException e) {
                // On a network failure links stays null, so onPostExecute shows the retry toast
                // instead of filling the form.
                sb.append("Error : ").append(e.getMessage() + "n");
            }


            return  links;
        }

        @Override
        protected void onPostExecute(Elements result) {

            if (result==null){
                Toast.makeText(P_Result.this,"sorry try again",Toast.LENGTH_SHORT).show();
            }
            else
            {

                Log.e("elems", String.valueOf(result));

                for (int i=0;i<result.size();i++){

                    // Each cell takes its name from a firstname element when that has text,
                    // otherwise from a name element, so every cell adds one entry to namelist,
                    // often an empty one.
                    if (links.get(i).getElementsByAttributeValue("id","firstname").hasText()){
                        namelist.add(String.valueOf(links.get(i).getElementsByAttributeValue("id","firstname").text()));
                    }
                    else
                        namelist.add(String.valueOf(links.get(i).getElementsByAttributeValue("id","name").text()));
                    cniclist.add(String.valueOf(links.get(i).getElementsByAttributeValue("id","cnic").text()));

                    // Location priority per cell is city, then address1, then address; city values
                    // go to their own list, which is checked first below and so wins over any
                    // address.
                    if (links.get(i).getElementsByAttributeValue("id","city").hasText()) {
                        city.add(String.valueOf(links.get(i).getElementsByAttributeValue("id", "city").text()));
                    } else if (links.get(i).getElementsByAttributeValue("id","address1").hasText()) {
                        addreslist.add(String.valueOf(links.get(i).getElementsByAttributeValue("id", "address1").text()));
                    } else {
                        addreslist.add(String.valueOf(links.get(i).getElementsByAttributeValue("id", "address").text()));
                    }

                    cellnumlist.add(String.valueOf(links.get(i).getElementsByAttributeValue("id","number").text()));

                }
                // removeAll drops every empty string, so the first remaining entry of each list
                // comes from the first cell that actually held that value.
                namelist.removeAll(Arrays.asList(""));
                cellnumlist.removeAll(Arrays.asList(""));
                addreslist.removeAll(Arrays.asList(""));
                cniclist.removeAll(Arrays.asList(""));
                city.removeAll(Arrays.asList(""));
                // A city value is shown whole, while the address branch below shows only its last
                // space-separated word.
                if (city.size()>=1){
                    String filtered = city.get(0);
                    int i = filtered.lastIndexOf(' ');
                    String lastWord = filtered.substring(i +1).trim();
                    String strs = city.get(0);
                    String[] splitStr = strs.split(" ");

                        String name = splitStr[splitStr.length-1];

                        addresset.setText(""+filtered);

                }
                else  if (addreslist.size()<0){
                    addresset.setText(""+"");
                }
                else  if (addreslist.size()>0){
                    // Example: "Street 5 Model Town Lahore" splits on spaces and the last piece,
                    // "Lahore", is shown; text without spaces is shown unchanged.
                    String filtered = addreslist.get(0);
                    int i = filtered.lastIndexOf(' ');
                    String lastWord = filtered.substring(i +1).trim();
                    String strs = addreslist.get(0);
                    String[] splitStr = strs.split(" ");

                    String name = splitStr[splitStr.length-1];

                    addresset.setText(""+name);

                }
                 else
                {
                    addresset.setText("");
                }

                // With no name the lookup counts as empty: a toast appears and 100 is added to the
                // "counter" int in MyPrefs, which starts from 0 when absent.
                if (namelist.size()<=0){
                    nameet.setText("");
                    Context context = P_Result.this;

                    sharedpreferences = context.getSharedPreferences("MyPrefs",
                            Context.MODE_MULTI_PROCESS);

                    int counter = sharedpreferences.getInt("counter", 0);

                    Toast.makeText(P_Result.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    editor = sharedpreferences.edit();
                    counter += 100;
                    editor.putInt("counter", counter);
                    editor.commit();
                }
                else
                {
                    String filtered = namelist.get(0);



                    nameet.setText(filtered);
                }

                if (cniclist.size()<=0){
                    cnicet.setText("");
                }
                else
                {
                    // Insert hyphens into the CNIC number
                    String filtereds = cniclist.get(0);
                    StringBuilder builder = new StringBuilder(filtereds);
                    // Inserts at 5 and then at 13, where 13 already counts the first hyphen:
                    // 1234567890123 becomes 12345-67890123 and then 12345-6789012-3. Values
                    // shorter than 12 characters make the second insert throw
                    // StringIndexOutOfBoundsException.
                    builder.insert(5,'-');
                    builder.insert(13,'-');
                    String cnictxt = builder.toString();
                    cnicet.setText(cnictxt);

                }

                if (cellnumlist.size()<=0){
                    cellnumet.setText("");
                }
                else
                {

                    // Only the first non-empty number cell is shown, and the JSON lookup may
                    // replace it afterwards.
                    cellnumet.setText(cellnumlist.get(0));
                }



            }

            // Runs for both null and non-null results, so the spinner stops once the HTML lookup
            // ends either way.
            rotateLoading.stop();
        }
    }
    /**
     * Click handler that returns to the search screen and finishes this activity so it is not left
     * on the back stack.
     */
    public  void backresult(View view){
            startActivity(new Intent(this, P_Search.class));
            finish();


    }

    /**
     * Click handler that hands the looked-up number as plain text to the named package through its
     * launch intent, rewritten to ACTION_SEND, when that package is installed; otherwise it opens
     * the package's store listing.
     */
    public void OpennewApp (View v){


        if(isPackageInstalled("com.database.persontracker.lite",getPackageManager())) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.database.persontracker.lite");
            launchIntent.setAction(Intent.ACTION_SEND);
            launchIntent.putExtra(Intent.EXTRA_TEXT, number);
            launchIntent.setType("text/plain");
            startActivity(launchIntent);

        }
        else
        {


            Uri marketUri = Uri.parse("market://details?id=" + "com.database.persontracker.lite");
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            // These flags open the store in a separate task that is not kept in history.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(marketIntent);
            } catch (ActivityNotFoundException exception) {
                // When no app handles market: links, the web store page opens instead, using the
                // package name of the activity held by ClientProperties.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + ClientProperties.getActivity().getPackageName())));
            }

        }
    }
    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that is
     * turned into false.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }



    }


    @Override
    public void onBackPressed() {
        startActivity(new Intent(this,P_Search.class));
          finish();
        super.onBackPressed();
    }


    /**
     * Shows a non-cancelable spinner and sends the encoded number through VolleyService; onSuccess
     * and onError both dismiss the dialog. Without a network only a toast is shown and no request
     * is made.
     */
    public void LoginUser() {
        if (isNetworkConnected()) {
            Users loginUser = new Users();
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Using TrueCaller " + " Please Wait........");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

            loginUser.setMobile(number);


            volleyService.getDataFromTruecaller("http://social-search.example/api_beta_v1/search_social.php?" +
                    "api_key=YOUR_API_KEY&" +
                    "api_pass=YOUR_API_PASS&"+
                    "num="+encodeQueryValue(number),  loginUser,
                    new VolleyService.VolleyResponseListener() {
                        @Override
                        public void onSuccess(String response) {
                            Log.e("login Customer Logs", response);


                            try {
                                JSONObject obj = new JSONObject(response);

                                JSONArray user = obj.getJSONArray("data");

                                // With several entries in data, name and phonenumber come from the
                                // last entry and its last phone, while socialPic keeps the last
                                // image seen, even one from an earlier entry.
                                for (int i = 0; i < user.length(); i++) {
                                    JSONObject userDetail = user.getJSONObject(i);

                                    name = userDetail.getString("name");
                                    if(userDetail.has("image")){
                                        Toast.makeText(P_Result.this, "Contain Image" , Toast.LENGTH_SHORT).show();
                                        socialPic = userDetail.getString("image");

                                    }else {

                                        Toast.makeText(P_Result.this, "No Image found" , Toast.LENGTH_SHORT).show();
                                    }
                                    // getJSONArray throws when phones is missing, and the catch
                                    // below then skips setDataToEditText.
                                    JSONArray phone = userDetail.getJSONArray("phones");

                                    for (int j = 0; j < phone.length(); j++) {
                                        JSONObject number = phone.getJSONObject(j);

                                        phonenumber = number.getString("e164Format");
                                    }
                                }


                                Toast.makeText(P_Result.this, "name is" + socialPic + " and phone number" + phonenumber, Toast.LENGTH_SHORT).show();
                                setDataToEditText(name,phonenumber,socialPic);



                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Reached after a parse failure too, because the catch does not
                            // return.
                            mProgressDialog.dismiss();

                        }

                        @Override
                        public void onError(VolleyError error) {
                            mProgressDialog.dismiss();

                        }
                    });
        } else {
            // mProgressDialog is still null if no request has been made yet, hence the check.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            Toast.makeText(getApplicationContext(), "Internet Service required", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Returns the UTF-8 form-encoded value: a space becomes + and + becomes %2B, while a null
     * value becomes the text null. UTF-8 is always supported, so the checked exception is rethrown
     * unchecked.
     */
    static String encodeQueryValue(String value) {
        if (value == null) {
            return String.valueOf(value);
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager  cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only checks that an active network exists, not that it can reach the server.
        return cm.getActiveNetworkInfo() != null;


    }

    /**
     * Overwrites the name and number fields with the JSON results, null ones included, and shows
     * the picture button only when a URL was found.
     */
    public void  setDataToEditText(String name, String phonenumber,String socialPic) {

        if (socialPic ==null){
            socialPicBtn.setVisibility(View.GONE);
        }
        else
            socialPicBtn.setVisibility(View.VISIBLE);
        nameet.setText(name);
        cellnumet.setText(phonenumber);





    }

    /**
     * Opens the picture dialog for the URL stored by the JSON lookup.
     */
    public void showProfilepic(View view) {
        showdialog(socialPic);
        Toast.makeText(this, "socail pic "+ socialPic, Toast.LENGTH_SHORT).show();
    }


    /**
     * Builds a titleless, cancelable dialog from the socialpic layout; Picasso loads the URL into
     * its image view asynchronously, so the dialog can appear before the image does.
     */
    public void showdialog(String socialPic) {


        Dialog dialog = new Dialog(this);

        dialog.setCancelable(true);
        View view = getLayoutInflater().inflate(R.layout.socialpic, null);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);


       ImageView socailProfile =  (ImageView)view.findViewById(R.id.socialImageShow);

        Picasso.with(this).load(socialPic).into(socailProfile);
        Toast.makeText(this, "ssss" + socialPic, Toast.LENGTH_SHORT).show();

        dialog.show();

    }

}
