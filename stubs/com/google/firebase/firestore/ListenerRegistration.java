// Stand-in for com.google.firebase.firestore.ListenerRegistration (Cloud Firestore, not served by Maven Central).
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
