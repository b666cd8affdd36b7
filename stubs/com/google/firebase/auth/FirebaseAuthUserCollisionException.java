// Stand-in for com.google.firebase.auth.FirebaseAuthUserCollisionException (Firebase Authentication, not served by Maven Central).
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {

    public FirebaseAuthUserCollisionException(String code, String detailMessage) {
        super(code, detailMessage);
    }
}
