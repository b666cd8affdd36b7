// Stand-in for com.google.firebase.auth.FacebookAuthProvider (Firebase Authentication, not served
// by Maven Central): the access token names the account.
package com.google.firebase.auth;

public class FacebookAuthProvider {

    public static final String PROVIDER_ID = "facebook.com";

    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(PROVIDER_ID, accessToken, null, null, null);
    }
}
