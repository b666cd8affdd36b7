// Stand-in for com.google.firebase.auth.AuthCredential (Firebase Authentication, not served by
// Maven Central): what a provider hands to FirebaseAuth to sign in or link.
package com.google.firebase.auth;

public class AuthCredential {

    final String provider;
    final String subject; // the email, or the identity the provider's token names
    final String secret;  // the password, for the email provider
    final String email;
    final String name;

    AuthCredential(String provider, String subject, String secret, String email, String name) {
        this.provider = provider;
        this.subject = subject;
        this.secret = secret;
        this.email = email;
        this.name = name;
    }

    public String getProvider() {
        return provider;
    }

    public String getSignInMethod() {
        return provider;
    }
}
