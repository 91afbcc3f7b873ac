/*
 * Registers a new account: the submit button checks minimum field lengths, then RegisterFun fills
 * the shared signUpUsers object and posts it through VolleyService.Register. A non-cancelable
 * spinner blocks the screen until the request's success or error callback dismisses it. Only a
 * response equal to "done" moves on to LoginActivity; any other reply or a Volley error shows a
 * retry toast. confirmSignup and allreadyAccount both open LoginActivity directly, without sending
 * anything.
 */
package com.database.persontracker.lite.Activites;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.database.persontracker.lite.Model.Users;
import com.database.persontracker.lite.R;
import com.database.persontracker.lite.Services.VolleyService;
import com.database.persontracker.lite.Utils.Utils;

public class SignupActivity extends AppCompatActivity {

    EditText unsernameet,nameet,mobileet,passwrodet,email;
    Button submitbtn;
    TextView logintext;
    /**
     * One Users instance is reused for every submit; each RegisterFun call overwrites all seven
     * fields it sets before sending.
     */
    Users signUpUsers = new Users();
    private static final String  urlRegister= "http://192.168.15.36/Register.php";


    VolleyService volleyService;
    /**
     * Stays null until the first attempt made with a network, which is why the offline branch
     * null-checks it before dismissing.
     */
    public ProgressDialog mProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        volleyService=new VolleyService(this);
        getSupportActionBar().hide();



        unsernameet=(EditText)findViewById(R.id.username);
        nameet=(EditText)findViewById(R.id.name);
        mobileet=(EditText)findViewById(R.id.mobilenum);
        passwrodet=(EditText)findViewById(R.id.password);
        email=(EditText)findViewById(R.id.email);
        submitbtn=(Button)findViewById(R.id.submit);
        logintext=(TextView)findViewById(R.id.signintext);

        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Username, name and mobile need at least 5 characters and the password at least
                // 8, measured before trimming, so "abc12345" passes and "abc1234" fails. Email is
                // not checked.
                if (unsernameet.getText().toString().length() < 5 ||
                        nameet.getText().toString().length() < 5 ||mobileet.getText().toString().length() < 5
                        || passwrodet.getText().toString().length() < 8) {

                    Toast.makeText(SignupActivity.this,"Something Missing Please Check",Toast.LENGTH_SHORT).show();

                } else {

                    // RegisterFun still checks connectivity itself, so passing validation does not
                    // guarantee a request.
                    Toast.makeText(SignupActivity.this, "Every Thing is ok", Toast.LENGTH_SHORT).show();
                    RegisterFun();

                }
            }
        });




    }

    public void confirmSignup(View view) {
        Intent loginintent=new Intent(this,LoginActivity.class);
        startActivity(loginintent);

    }

    public void allreadyAccount(View view) {
        Intent loginintent=new Intent(this,LoginActivity.class);
        startActivity(loginintent);
    }


public void RegisterFun() {

    // Offline: close any dialog left from an earlier attempt, then only toast; nothing is sent.
    if (!isNetworkConnected()) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        Toast.makeText(getApplicationContext(), "Internet Service required", Toast.LENGTH_LONG).show();

    } else {
        mProgressDialog=new ProgressDialog(this);
        mProgressDialog.setMessage("Authenticating Please Wait........");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so only the success or error callback below can close it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        // Every field is trimmed except mobile, which is sent exactly as typed.
        signUpUsers.setUsername(unsernameet.getText().toString().trim());
        signUpUsers.setName(nameet.getText().toString().trim());
        signUpUsers.setPassword(passwrodet.getText().toString().trim());
        signUpUsers.setIp(Utils.getIPAddress(true));
        signUpUsers.setMobile(mobileet.getText().toString());
        signUpUsers.setEmail(email.getText().toString().trim());
        // New accounts are always sent with status "Inactive".
        signUpUsers.setStatus("Inactive");


        volleyService.Register( urlRegister, signUpUsers,new VolleyService.VolleyResponseListener() {
            @Override
            public void onSuccess(String response) {
                // String.matches needs the whole response to match the pattern, so "done" passes
                // but "done\n" or " done" falls to the retry branch.
                if (response.matches("done")) {
                    Toast.makeText(SignupActivity.this,response,Toast.LENGTH_SHORT).show();
                    Log.d("result", response);
                    mProgressDialog.dismiss();
                    Intent logintent = new Intent(SignupActivity.this,LoginActivity.class);
                    startActivity(logintent);
                } else {
                    mProgressDialog.dismiss();
                    Toast.makeText(SignupActivity.this,"Try Again Later",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Both callback paths dismiss the dialog; otherwise the non-cancelable spinner
                // would stay on screen.
                mProgressDialog.dismiss();
                Toast.makeText(SignupActivity.this,"Try Again Later",Toast.LENGTH_SHORT).show();

            }
        }
        );
    }
}
    /**
     * Returns true whenever the system reports any active network; the network's connected state
     * is not consulted.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager)   getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }



}
