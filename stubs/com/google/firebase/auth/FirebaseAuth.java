/*
 * Stand-in for Firebase Auth, a sign-in service that can't be had here: any email and password
 * sign in, and the signed-in user stays for the process. Nothing is checked or sent anywhere.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        // Any password succeeds, unlike Firebase Auth.
        currentUser = new FirebaseUser(email);
        return new Task<>(new AuthResult());
    }
}
