// Stand-in for com.google.firebase.auth.EmailAuthProvider (Firebase Authentication, not served by Maven Central).
package com.google.firebase.auth;

public class EmailAuthProvider {

    public static final String PROVIDER_ID = "password";

    private EmailAuthProvider() {
    }

    public static AuthCredential getCredential(String email, String password) {
        return new AuthCredential(PROVIDER_ID, email.toLowerCase(), password, email, null);
    }
}
