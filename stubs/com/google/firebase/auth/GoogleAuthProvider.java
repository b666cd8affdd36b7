// Stand-in for com.google.firebase.auth.GoogleAuthProvider (Firebase Authentication, not served by
// Maven Central). An ID token that is a JWT gives the account's subject, email and name from its
// payload; any other token is itself the subject.
package com.google.firebase.auth;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

public class GoogleAuthProvider {

    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        String token = idToken != null ? idToken : accessToken;
        String[] parts = token.split("\\.");
        if (parts.length >= 2) {
            try {
                JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
                String sub = claims.optString("sub", token);
                return new AuthCredential(PROVIDER_ID, sub, null, claims.optString("email", null), claims.optString("name", null));
            } catch (Exception ignored) {
                // not a JWT: the token itself names the account
            }
        }
        return new AuthCredential(PROVIDER_ID, token, null, null, null);
    }
}
