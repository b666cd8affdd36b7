// Stand-in for com.google.firebase.storage.FirebaseStorage (Cloud Storage for Firebase, not served
// by Maven Central). Objects are files under the app's files dir, firebase-storage/{bucket}/{path}
// (or under the directory named by the system property draleto.storage.dir); download URLs are
// file:// URIs of those files.
package com.google.firebase.storage;

import android.app.Application;
import android.net.Uri;
import java.io.File;

public class FirebaseStorage {

    static final String DEFAULT_BUCKET = "default-bucket";

    private static FirebaseStorage instance;

    private final String bucket;

    FirebaseStorage(String bucket) {
        this.bucket = bucket;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage(DEFAULT_BUCKET);
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, bucket, "");
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }

    /** A reference from "gs://bucket/path" (or a file:// download URL this stand-in handed out). */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        Uri uri = Uri.parse(fullUrl);
        if ("gs".equals(uri.getScheme())) {
            String path = uri.getPath() == null ? "" : uri.getPath();
            return new StorageReference(this, uri.getAuthority(), path.replaceAll("^/+", ""));
        }
        if ("file".equals(uri.getScheme())) {
            String root = new File(root(), "").getAbsolutePath() + "/";
            String p = uri.getPath();
            if (p != null && p.startsWith(root)) {
                String rest = p.substring(root.length());
                int slash = rest.indexOf('/');
                if (slash > 0) return new StorageReference(this, rest.substring(0, slash), rest.substring(slash + 1));
            }
        }
        throw new IllegalArgumentException("The storage Uri could not be parsed.");
    }

    /** Where objects are kept: draleto.storage.dir, else {filesDir}/firebase-storage. */
    static File root() {
        String dir = System.getProperty("draleto.storage.dir");
        if (dir != null && !dir.isEmpty()) return new File(dir);
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) return new File(app.getFilesDir(), "firebase-storage");
        } catch (ReflectiveOperationException ignored) {
            // no application: fall back to the temp dir
        }
        return new File(System.getProperty("java.io.tmpdir"), "firebase-storage");
    }
}
