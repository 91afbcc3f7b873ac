package com.database.persontracker.lite.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.database.persontracker.lite.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Signs in with email and password through FirebaseAuth and, on success, replaces itself with the
 * Search screen.
 */
public class LoginActivity extends AppCompatActivity {

    EditText emailet, passwordet;
    Button loginbtn;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The theme must provide an action bar, since getSupportActionBar() returns null without
        // one and this line would then throw.
        getSupportActionBar().hide();
        mAuth = FirebaseAuth.getInstance();

        emailet = (EditText) findViewById(R.id.email);
        passwordet = (EditText) findViewById(R.id.password);
        loginbtn = (Button) findViewById(R.id.login);

        loginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = emailet.getText().toString().trim();
                // Both fields are trimmed, so a password that starts or ends with spaces is sent
                // without them.
                String password = passwordet.getText().toString().trim();
                // Blank fields are refused here, before any network call is made.
                if (email.isEmpty() || password.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Something Missing Please Check", Toast.LENGTH_SHORT).show();
                } else {
                    // Passing the activity ties the listener to its lifecycle, so the listener is
                    // dropped once the activity stops.
                    mAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(LoginActivity.this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                startActivity(new Intent(LoginActivity.this, Search.class));
                                // Finishing takes login off the back stack, so Back from Search
                                // does not return here.
                                finish();
                            } else {
                                Toast.makeText(LoginActivity.this, "Try Again Later", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
    }
}
