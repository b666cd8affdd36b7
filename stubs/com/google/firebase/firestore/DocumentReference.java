// Stand-in for com.google.firebase.firestore.DocumentReference (Cloud Firestore, not served by
// Maven Central): one document of the in-memory database; reads, writes and listens to it.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

public class DocumentReference {

    final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public CollectionReference getParent() {
        return new CollectionReference(firestore, path.substring(0, path.lastIndexOf('/')));
    }

    public CollectionReference collection(String collectionPath) {
        return firestore.collection(path + "/" + FirebaseFirestore.normalize(collectionPath));
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(firestore.store.snapshot(path));
    }

    /** Replaces the document with data (a map or an object with getters). */
    public Task<Void> set(Object data) {
        return set(data, SetOptions.OVERWRITE);
    }

    public Task<Void> set(Object data, SetOptions options) {
        Object encoded = MemoryStore.encode(data, 0);
        if (!(encoded instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object");
        }
        firestore.store.set(path, (Map<String, Object>) encoded, options.merge);
        return Tasks.forResult(null);
    }

    /** Sets the given fields (dotted paths reach into maps); fails with NOT_FOUND when the document does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> encoded = new HashMap<>();
        for (Map.Entry<String, Object> e : data.entrySet()) encoded.put(e.getKey(), MemoryStore.encode(e.getValue(), 0));
        try {
            firestore.store.update(path, encoded);
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        if (moreFieldsAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value in call to update().  There must be an even number of arguments that alternate between field names and values");
        }
        Map<String, Object> data = new HashMap<>();
        data.put(field, value);
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        return update(data);
    }

    public Task<Void> delete() {
        firestore.store.delete(path);
        return Tasks.forResult(null);
    }

    /** Calls listener on the main thread with the document now, and again after each change to it. */
    public ListenerRegistration addSnapshotListener(EventListener<? super DocumentSnapshot> listener) {
        return firestore.store.listen(null, path, (EventListener<Object>) listener);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
