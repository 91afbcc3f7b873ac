/* Stand-in for Firebase Auth's sign-in result (see FirebaseAuth): only a type. */
package com.google.firebase.auth;

public class AuthResult {
}
