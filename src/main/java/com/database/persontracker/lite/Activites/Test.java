/*
 * Exercises Firebase with the signed-in user: onCreate reads that user's uid, email and display
 * name into fields, and testdata writes a Users record built from them plus fixed strings to
 * users/<uid>. checkerfun attaches a listener on one fixed child under users and toasts the
 * username it deserializes. onCreate must run with a signed-in user, since mUser is dereferenced
 * right away.
 */
package com.database.persontracker.lite.Activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.database.persontracker.lite.Model.Users;
import com.database.persontracker.lite.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.Map;

public class Test extends AppCompatActivity {
    private FirebaseAuth mAuth;
    FirebaseUser mUser;
    Button mutb;
    Users setUsers;
    DatabaseReference mDatabase;
    String Gmailusername;
    String currentUser;
    String email;


    /**
     * Deserializes a snapshot into a local Users that is then dropped.
     */
    ValueEventListener postListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
             Users user = dataSnapshot.getValue(Users.class);
        }
        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        mutb=(Button)findViewById(R.id.mybtn);

        mAuth = FirebaseAuth.getInstance();
        // getCurrentUser returns null when nobody is signed in, and the getUid call below would
        // then throw.
        mUser = mAuth.getCurrentUser();
        mDatabase = FirebaseDatabase.getInstance().getReference();
        currentUser=mUser.getUid();

        email =mUser.getEmail();
        Gmailusername = mUser.getDisplayName();

        Toast.makeText(this,"hi "+currentUser,Toast.LENGTH_SHORT).show();

    }

    public void testdata(View view) {
        // Only the user id, email and display name come from the account; the other arguments are
        // literal strings.
        writeNewUser(currentUser,"mobilenumber","password",email,"status",Gmailusername,"coins");
    }
    private void writeNewUser(String userId, String mobile, String password, String ip,String status,String name,String coins) {
        Users user = new Users(name, mobile,password,ip,status,name,coins);
        // setValue replaces the whole node at users/<userId>, so calling testdata again overwrites
        // the earlier record.
        mDatabase.child("users").child(userId).setValue(user);
    }

    public void setdata() {
    }

    public void checkerfun() {
        FirebaseDatabase.getInstance().getReference();
        // The path is a fixed key, not currentUser, so it reads the same record whoever is signed
        // in.
        Query queryRef = mDatabase.child("users").child("YRibEi1SQIPRJ6GFeElpvYqNan12");
        System.out.println(email);
        // addValueEventListener fires now and again on every later change, and each checkerfun
        // call adds one more listener, so toasts repeat.
        queryRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                   System.out.println(snapshot.getValue());
                Map<String, String> value = (Map<String, String>) snapshot.getValue();
                // The username shown in the toast comes from this Users mapping, not from the raw
                // map above.
                Users nm = snapshot.getValue(Users.class);
                Toast.makeText(Test.this,""+nm.getUsername(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }



}
