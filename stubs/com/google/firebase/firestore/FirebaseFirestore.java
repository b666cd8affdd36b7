// Stand-in for com.google.firebase.firestore.FirebaseFirestore (Cloud Firestore, not served by
// Maven Central). The database lives in memory (MemoryStore) for the life of the process. Seed it
// with seed(path, data), seedJson(json), or a JSON file named by the system property
// draleto.firestore.seed, read on the first getInstance(); reset() empties it.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    final MemoryStore store = new MemoryStore(this);

    FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            String seedFile = System.getProperty("draleto.firestore.seed");
            if (seedFile != null && !seedFile.isEmpty()) {
                try {
                    seedJson(new String(Files.readAllBytes(new File(seedFile).toPath()), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    throw new IllegalStateException("Could not read Firestore seed " + seedFile, e);
                }
            }
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        String path = normalize(collectionPath);
        if (segments(path) % 2 == 0) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd "
                    + "number of segments, but " + path + " has " + segments(path));
        }
        return new CollectionReference(this, path);
    }

    public DocumentReference document(String documentPath) {
        String path = normalize(documentPath);
        if (segments(path) % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even "
                    + "number of segments, but " + path + " has " + segments(path));
        }
        return new DocumentReference(this, path);
    }

    // ------------------------------------------------ seeding (the stand-in's own, for the start and tests)

    /** Stores data as the document at documentPath ("Parametros/elasticVersion"), replacing what was there. */
    public static void seed(String documentPath, Map<String, Object> data) {
        FirebaseFirestore db = getInstance();
        db.store.set(db.document(documentPath).getPath(), (Map<String, Object>) MemoryStore.encode(data, 0), false);
    }

    /**
     * Seeds from a JSON object whose keys are document paths and values the documents:
     * {"Parametros/elasticVersion": {"version": 3}, "Usuarios/u1": {"lastLogin": {"__timestamp": "2024-05-01T00:00:00Z"}}}.
     * Whole numbers become Long, other numbers Double; {"__timestamp": ISO-8601 text or epoch millis} a Timestamp.
     */
    public static void seedJson(String json) {
        try {
            JSONObject root = new JSONObject(json);
            for (Iterator<String> it = root.keys(); it.hasNext(); ) {
                String path = it.next();
                seed(path, (Map<String, Object>) fromJson(root.getJSONObject(path)));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Bad Firestore seed JSON", e);
        }
    }

    /** Empties the database and drops every snapshot listener. */
    public static void reset() {
        getInstance().store.clear();
    }

    private static Object fromJson(Object v) throws JSONException {
        if (v == JSONObject.NULL) return null;
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            if (o.length() == 1 && o.has("__timestamp")) {
                Object t = o.get("__timestamp");
                return t instanceof Number
                        ? new Timestamp(new java.util.Date(((Number) t).longValue()))
                        : new Timestamp(Instant.parse(t.toString()));
            }
            Map<String, Object> out = new HashMap<>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                out.put(k, fromJson(o.get(k)));
            }
            return out;
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) out.add(fromJson(a.get(i)));
            return out;
        }
        return v;
    }

    // ------------------------------------------------ paths

    private static final String AUTO_ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new Random();

    static String autoId() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 20; i++) b.append(AUTO_ID_CHARS.charAt(RANDOM.nextInt(AUTO_ID_CHARS.length())));
        return b.toString();
    }

    static String normalize(String path) {
        if (path == null) throw new NullPointerException("Provided path must not be null.");
        String p = path.replaceAll("^/+|/+$", "");
        if (p.isEmpty() || p.contains("//")) throw new IllegalArgumentException("Invalid path (" + path + ").");
        return p;
    }

    static int segments(String path) {
        return path.split("/").length;
    }
}
