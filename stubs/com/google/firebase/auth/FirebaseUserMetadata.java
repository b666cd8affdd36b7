// Stand-in for com.google.firebase.auth.FirebaseUserMetadata (Firebase Authentication, not served by Maven Central).
package com.google.firebase.auth;

public interface FirebaseUserMetadata {
    long getLastSignInTimestamp();

    long getCreationTimestamp();
}
