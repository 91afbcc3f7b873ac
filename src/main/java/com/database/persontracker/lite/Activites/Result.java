package com.database.persontracker.lite.Activites;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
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
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.database.persontracker.lite.Model.Users;
import com.database.persontracker.lite.R;
import com.database.persontracker.lite.Services.VolleyService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.victor.loading.rotate.RotateLoading;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Result extends AppCompatActivity {

    EditText nameet, cnicet, addresset, cellnumet, networket;

    Button socialPicBtn;
    String number, url, namest, cnicst, cellnumst, getapiapass, address;
    ArrayList<String> namelist = new ArrayList<>();
    ArrayList<String> cniclist = new ArrayList<>();
    ArrayList<String> addreslist = new ArrayList<>();
    ArrayList<String> city = new ArrayList<>();
    ArrayList<String> cellnumlist = new ArrayList<>();
    Elements links;
    FirebaseUser mUser;
    private FirebaseAuth mAuth;
    public ProgressDialog mProgressDialog;
    RotateLoading rotateLoading;
    public static SharedPreferences.Editor editor;
    String email;
    String Gmailusername;
    DatabaseReference mDatabase;
    String currentUser;
    private VolleyService mviewHelperService;
    private String TAG = Result.class.getSimpleName();
    String name = null;
    String phonenumber = null;
    String socialPic = null;
    SharedPreferences sharedpreferences;
    Handler handler;

    private AdView mAdView;
    InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        mviewHelperService = new VolleyService(Result.this);
        //initial Banner add call

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        //intialitials add call
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequests = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequests);

        handler = new Handler();
        displayInterstitial();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 3000);

        mAuth = FirebaseAuth.getInstance();
        mUser = mAuth.getCurrentUser();
        mDatabase = FirebaseDatabase.getInstance().getReference();
        currentUser = mUser.getUid();
        email = mUser.getEmail();
        Gmailusername = mUser.getDisplayName();

        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading);
        rotateLoading.start();
        nameet = (EditText) findViewById(R.id.name);
        cnicet = (EditText) findViewById(R.id.cnic);
        addresset = (EditText) findViewById(R.id.address);
        socialPicBtn = (Button) findViewById(R.id.socialPicBtn);
        cellnumet = (EditText) findViewById(R.id.number);

        getSupportActionBar().hide();
        number = getIntent().getStringExtra("number");

        DownloadWebPageTask download = new DownloadWebPageTask();
        download.execute();

        getapiapass = SetsharePreferenceForApiPass();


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
        handler.removeCallbacksAndMessages(null);
    }

    private void showInterstitial() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }


    }

    public void backresult(View view) {

        Intent intent = new Intent(Result.this, Search.class);
        startActivity(intent);
        Result.this.finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Result.this, Search.class);
        startActivity(intent);
        Result.this.finish();
        super.onBackPressed();


    }

    private void writeNewUser(String userId, String mobile, String password, String ip, String status, String name, String coins) {
        Users user = new Users(name, mobile, password, ip, status, name, coins);

        mDatabase.child("users").child(userId).setValue(user);
    }

    public void checkforcoins() {

        DatabaseReference mdatabase = FirebaseDatabase.getInstance().getReference();
        Query checkforcoin = mDatabase.child("users").child(currentUser);
        mdatabase = FirebaseDatabase.getInstance().getReference();

        checkforcoin.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.hasChild("coins")) {
                    Users nodeObject = dataSnapshot.getValue(Users.class);
                    int coins = Integer.parseInt(nodeObject.getCoins());
                    coins = coins - 100;
                    DatabaseReference mUserRef = FirebaseDatabase.getInstance().getReference().child("users").child(currentUser);
                    final String coinsstring = String.valueOf(coins);
                    Map<String, Object> result = new HashMap<>();
                    result.put("coins", coinsstring);
                    mUserRef.updateChildren(result);

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


    public String SetsharePreferenceForApiPass() {

        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_MULTI_PROCESS);
        String apipass = prefs.getString("password", "225");


        Log.d(TAG, "onOpened");
        return apipass;

    }

    public void LoginUser() {

        if (isNetworkConnected()) {

            Users userlogin = new Users();

            // third-party lookup api for the caller name, picture and phones
            mProgressDialog = new ProgressDialog(Result.this);
            mProgressDialog.setMessage("Using TrueCaller  Please Wait........");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            userlogin.setMobile(number);

            mviewHelperService.getDataFromTruecaller("http://social-lookup.example/api_beta_v1/search_social.php?api_key=YOUR_API_KEY&api_pass=YOUR_API_PASS&num=" + P_Result.encodeQueryValue(number), userlogin, new VolleyService.VolleyResponseListener() {
                @Override
                public void onSuccess(String response) {

                    Log.e("login Customer Logs", response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONArray record = obj.getJSONArray("data");
                        for (int i = 0; i < record.length(); i++) {
                            JSONObject jo = record.getJSONObject(i);

                            name = jo.getString("name");
                            if (jo.has("image")) {
                                Toast.makeText(Result.this, "Contain Image", Toast.LENGTH_SHORT).show();
                                socialPic = jo.getString("image");

                            }
                            JSONArray arr = jo.getJSONArray("phones");
                            for (int j = 0; j < arr.length(); j++) {
                                JSONObject c = arr.getJSONObject(j);
                                phonenumber = c.getString("e164Format");

                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mProgressDialog.dismiss();
                }


                @Override
                public void onError(VolleyError error) {
                    mProgressDialog.dismiss();
                }
            });

        } else {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            Toast.makeText(getApplicationContext(), "Internet Service required", Toast.LENGTH_LONG).show();


        }


    }


    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    public void showdialog(String socialPicstring) {
        Dialog dialog = new Dialog(Result.this);
        dialog.setCancelable(true);
        View mView = getLayoutInflater().inflate(R.layout.socialpic, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(mView);
        final ImageView socailProfile = (ImageView) mView.findViewById(R.id.socialImageShow);
        Picasso.with(Result.this).load(socialPicstring).into(socailProfile);
        dialog.show();

    }

    public void showProfilepic(View view) {

        Intent intent = new Intent(Result.this, TrueCaller.class);
        intent.putExtra("number", number);
        startActivity(intent);
    }


    public class DownloadWebPageTask extends AsyncTask<Element, Void, Elements> {

        Elements links;

        @Override
        protected Elements doInBackground(Element... element) {


            StringBuilder builder = new StringBuilder();
            try {

                Document doc = Jsoup.connect("http://records.example//api_beta_v1/search_num.php?api_key=YOUR_API_KEY&api_pass=YOUR_API_PASS&num=" + P_Result.encodeQueryValue(number)).get();
                String title = doc.title();
                links = doc.select("td");


                for (int i = 0; i < links.size(); i++) {
                    Element check = links.get(i);


                    Log.d("elem", String.valueOf(check.getElementsByAttributeValue("id", "cnic").text()));

                }

                builder.append(title).append("\n");
                for (Element link : links) {

                    builder.append(link.attr("id=number")).append(link.text()).append("\n");
                }


            } catch (IOException e) {
                builder.append("Error : ").append(e.getMessage()).append("n");
            }

            return links;
        }

        @Override
        protected void onPostExecute(Elements result) {

            Log.d("check size", String.valueOf(result == null ? 0 : result.size()));


            if (result == null) {

                Toast.makeText(Result.this, "sorry try again", Toast.LENGTH_SHORT).show();

            } else if (result.equals("")) {

                Toast.makeText(Result.this, "null apear", Toast.LENGTH_SHORT).show();

            } else {


                for (int i = 0; i < result.size(); i++) {

                    if (links.get(i).getElementsByAttributeValue("id", "firstname").hasText()) {
                        // Has text
                        namelist.add(String.valueOf(links.get(i).getElementsByAttributeValue("id", "firstname").text()));
                    } else {
                        namelist.add(String.valueOf(links.get(i).getElementsByAttributeValue("id", "name").text()));
                    }
                    cniclist.add(String.valueOf(links.get(i).getElementsByAttributeValue("id", "cnic").text()));

                    if (links.get(i).getElementsByAttributeValue("id", "city").hasText()) {
                        city.add(String.valueOf(links.get(i).getElementsByAttributeValue("id", "city").text()));
                    } else {
                        if (links.get(i).getElementsByAttributeValue("id", "address1").hasText()) {

                            addreslist.add(String.valueOf(links.get(i).getElementsByAttributeValue("id", "address1").text()));
                        } else {
                            addreslist.add(String.valueOf(links.get(i).getElementsByAttributeValue("id", "address").text()));


                        }
                    }

                    cellnumlist.add(String.valueOf(links.get(i).getElementsByAttributeValue("id", "number").text()));

                }
                namelist.removeAll(Arrays.asList(""));
                cellnumlist.removeAll(Arrays.asList(""));
                addreslist.removeAll(Arrays.asList(""));
                cniclist.removeAll(Arrays.asList(""));
                city.removeAll(Arrays.asList(""));
                if (city.size() >= 1) {

                    String fruit = city.get(0);
                    String result2 = fruit.substring(fruit.lastIndexOf(" ") + 1).trim();

                    String addressdata = city.get(0);
                    String lastword = "";


                    String[] words = addressdata.split(" ");


                    lastword = words[words.length - 1];
                    addresset.setText("" + lastword);


                } else if (addreslist.size() < 0) {

                    addresset.setText("");
                } else if (addreslist.size() > 0) {
                    String fruit = addreslist.get(0);
                    String result2 = fruit.substring(fruit.lastIndexOf(" ") + 1).trim();

                    String addressdata = addreslist.get(0);
                    String lastword = "";


                    String[] words = addressdata.split(" ");


                    lastword = words[words.length - 1];
                    addresset.setText("" + lastword);

                } else {
                    addresset.setText("");
                }


                if (namelist.size() > 0) {

                    checkforcoins();

                    nameet.setText(namelist.get(0));

                } else {

                    nameet.setText("");

                    // no name found: raise the stored counter by 100
                    SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_MULTI_PROCESS);
                    int coins = prefs.getInt("counter", 0);

                    sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_MULTI_PROCESS);
                    editor = sharedpreferences.edit();
                    coins = coins + 100;
                    editor.putInt("counter", coins);
                    editor.commit();


                }
                if (cniclist.size() <= 0) {
                    cnicet.setText("");
                } else {
                    cnicet.setText(cniclist.get(0));
                }


                if (cellnumlist.size() <= 0) {

                    cellnumet.setText("");
                } else {
                    cellnumet.setText(cellnumlist.get(0));
                }
            }


            rotateLoading.stop();
        }
    }

}
