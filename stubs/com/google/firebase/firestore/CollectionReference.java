// Stand-in for com.google.firebase.firestore.CollectionReference (Cloud Firestore, not served by
// Maven Central): a collection of the in-memory database; as a Query it reads its documents.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    /** The document holding this subcollection, or null for a top-level collection. */
    public DocumentReference getParent() {
        int i = path.lastIndexOf('/');
        return i < 0 ? null : new DocumentReference(firestore, path.substring(0, i));
    }

    /** A new document with a generated id; nothing is written until set(). */
    public DocumentReference document() {
        return document(FirebaseFirestore.autoId());
    }

    public DocumentReference document(String documentPath) {
        return firestore.document(path + "/" + FirebaseFirestore.normalize(documentPath));
    }

    /** Writes data as a new document with a generated id. */
    public Task<DocumentReference> add(Object data) {
        DocumentReference ref = document();
        ref.set(data);
        return Tasks.forResult(ref);
    }
}
