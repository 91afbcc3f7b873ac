/*
 * Looks up a phone number passed in the "number" Intent extra and shows the name, number and
 * optional picture that come back. onCreate starts LoginUser at once, which, if a network is
 * present, shows a blocking spinner and sends the number in a query string through
 * VolleyService.getDataFromTruecaller. The JSON reply is walked record by record into the name,
 * phonenumber and socialPic fields, then setDataToEditText fills the views and Picasso loads the
 * picture. Those fields are shared with showProfilepic, which opens a dialog showing socialPic
 * larger, and backresult returns to Result with the same number.
 */
package com.database.persontracker.lite.Activites;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.database.persontracker.lite.Model.Users;
import com.database.persontracker.lite.R;
import com.database.persontracker.lite.Services.VolleyService;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrueCaller extends AppCompatActivity {

    EditText truecaller_name_et;
    EditText  truecaller_mobile_et;
    ImageView profileImage;
    private VolleyService volleyService;
    /**
     * These three stay null until a reply is parsed; each later record or phone overwrites the
     * earlier value.
     */
    String name =null;
    String phonenumber=null;
    String socialPic = null;
    String recieveMobileFromTrucallerClass;
    public ProgressDialog mProgressDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_true_caller);
        volleyService=new VolleyService(this);

        truecaller_name_et=findViewById(R.id.name);
        truecaller_mobile_et=findViewById(R.id.number);
        profileImage=findViewById(R.id.profileImage);
        // Null if the launching Intent carried no "number" extra.
        recieveMobileFromTrucallerClass= getIntent().getStringExtra("number");
        LoginUser();




    }


    /**
     * Called once from onCreate; offline it only shows a toast and the fields stay empty.
     */
    public void LoginUser() {


        if (!isNetworkConnected()) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            Toast.makeText(getApplicationContext(), "Internet Service required", Toast.LENGTH_LONG).show();

        } else {


            Users loginUser = new Users();
            mProgressDialog=new ProgressDialog(this);
            mProgressDialog.setMessage("Getting Data........");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

            // The Users argument carries only mobile set to "4"; the looked-up number travels in
            // the URL.
            loginUser.setMobile("4");

            // The number is passed through P_Result.encodeQueryValue before being appended as the
            // num parameter.
            volleyService.getDataFromTruecaller("http://spamtools.bid/api_beta_v1/search_social.php?api_key=YOUR_API_KEY&api_pass=YOUR_API_PASS&num="+P_Result.encodeQueryValue(recieveMobileFromTrucallerClass),loginUser, new VolleyService.VolleyResponseListener() {
                        @Override
                        public void onSuccess(String response2) {

                            Log.e("login Customer Logs", response2);
                            try {
                                JSONObject jsonObject1 = new JSONObject(response2);
                                // A reply without a "data" array throws here, skipping the loop
                                // and setDataToEditText, but the dialog is still dismissed after
                                // the catch.
                                JSONArray record = jsonObject1.getJSONArray("data");

                                for (int i = 0; i < record.length(); i++) {
                                    JSONObject c = record.getJSONObject(i);

                                     // getString throws if a record lacks "name", which aborts the
                                     // rest of the parse.
                                     name = c.getString("name");


                                     // The image is optional; a record without one keeps the
                                     // picture found in an earlier record.
                                     if(c.has("image")) {
                                         socialPic = c.getString("image");
                                     }



                                    JSONArray phone= c.getJSONArray("phones");

                                    for(int j=0;j<phone.length();j++){
                                        JSONObject c1 = phone.getJSONObject(j);
                                        // Later phones overwrite earlier ones: with two records of
                                        // two phones each, the second phone of the second record
                                        // is kept.
                                        phonenumber=c1.getString("e164Format");

                                    }

                                }

                                // Runs once after the loop, so the views show only the last
                                // values; with an empty array all three remain null.
                                setDataToEditText(name,phonenumber,socialPic);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Placed after the catch so the spinner closes whether parsing
                            // succeeded or failed.
                            mProgressDialog.dismiss();





                        }

                        @Override
                        public void onError(VolleyError error) {
                            // A failed request only closes the spinner; no message is shown and
                            // the fields stay unset.
                            mProgressDialog.dismiss();

                        }
                    }
            );


        }
    }




    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager)   getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }


    public void setDataToEditText(String name,String  phonenumber,String socialPic) {

        // Hides the image view when no record supplied a picture.
        if (socialPic == null) {
            profileImage.setVisibility(View.GONE);
        }
        else{
            profileImage.setVisibility(View.VISIBLE);
        }

        truecaller_name_et.setText(name);
        truecaller_mobile_et.setText(phonenumber);
        Picasso.with(this)
                .load(socialPic)
                .into(profileImage);


    }

    /**
     * Builds a new dialog on each call; it is cancelable, so back or an outside tap closes it.
     */
    public void showdialog(String socialPic){





        Dialog profileDialog = new Dialog(this);
        profileDialog.setCancelable(true);
        View dialoglayout = getLayoutInflater().inflate(R.layout.socialpic, null);
        // requestWindowFeature has to be called before setContentView, or the window rejects the
        // feature request.
        profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        profileDialog.setContentView(dialoglayout);

        ImageView socailProfile = (ImageView) dialoglayout.findViewById(R.id.socialImageShow);
        Picasso.with(this)
                .load(socialPic)
                .into(socailProfile);


        profileDialog.show();





    }

    public void showProfilepic(View view)
    {
        // Uses the field as it stands, so before a reply arrives this passes null.
        showdialog(socialPic);
    }

    public void backresult(View view) {
        Intent backintent = new Intent(this,Result.class);
        // Forwards the same number under the "number" key that onCreate read it from.
        backintent.putExtra("number", recieveMobileFromTrucallerClass);
        startActivity(backintent);
    }
}
