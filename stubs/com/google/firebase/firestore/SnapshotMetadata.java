// Stand-in for com.google.firebase.firestore.SnapshotMetadata (Cloud Firestore, not served by
// Maven Central). The in-memory database is the server itself, so nothing is ever pending or cached.
package com.google.firebase.firestore;

public class SnapshotMetadata {

    static final SnapshotMetadata SERVER = new SnapshotMetadata();

    SnapshotMetadata() {
    }

    public boolean hasPendingWrites() {
        return false;
    }

    public boolean isFromCache() {
        return false;
    }
}
