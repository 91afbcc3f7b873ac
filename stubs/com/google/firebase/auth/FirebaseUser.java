/*
 * Stand-in for Firebase Auth's signed-in user (see FirebaseAuth): its uid is made from the
 * email, so the same email is always the same user.
 */
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseUser {
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getUid() {
        return UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    public String getEmail() {
        return email;
    }

    /** An email sign-in has no display name. */
    public String getDisplayName() {
        return null;
    }
}
