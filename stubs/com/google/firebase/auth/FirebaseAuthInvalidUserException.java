// Stand-in for com.google.firebase.auth.FirebaseAuthInvalidUserException (Firebase Authentication, not served by Maven Central).
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {

    public FirebaseAuthInvalidUserException(String code, String detailMessage) {
        super(code, detailMessage);
    }
}
