// Stand-in for com.google.firebase.firestore.QueryDocumentSnapshot (Cloud Firestore, not served
// by Maven Central): a document of a query result, which always exists.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(FirebaseFirestore firestore, String path, Map<String, Object> data) {
        super(firestore, path, data);
    }
}
