// Stand-in for com.google.firebase.storage.StorageReference (Cloud Storage for Firebase, not served
// by Maven Central): one object, kept as a local file (see FirebaseStorage).
package com.google.firebase.storage;

import android.app.Application;
import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StorageReference {

    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "storage-io");
        t.setDaemon(true);
        return t;
    });

    private final FirebaseStorage storage;
    private final String bucket;
    private final String path; // no leading slash; "" for the root

    StorageReference(FirebaseStorage storage, String bucket, String path) {
        this.storage = storage;
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String p = (path + "/" + pathString).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(storage, bucket, p);
    }

    public StorageReference getParent() {
        if (path.isEmpty()) return null;
        int i = path.lastIndexOf('/');
        return new StorageReference(storage, bucket, i < 0 ? "" : path.substring(0, i));
    }

    public StorageReference getRoot() {
        return new StorageReference(storage, bucket, "");
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return "/" + path;
    }

    public String getBucket() {
        return bucket;
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    File file() {
        return new File(new File(FirebaseStorage.root(), bucket), path);
    }

    public UploadTask putBytes(byte[] bytes) {
        return putBytes(bytes, null);
    }

    public UploadTask putBytes(byte[] bytes, StorageMetadata metadata) {
        return upload(() -> new java.io.ByteArrayInputStream(bytes), metadata);
    }

    public UploadTask putFile(Uri uri) {
        return putFile(uri, null);
    }

    /** Copies the content at uri (file:// or content://) into the object's file. */
    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        return upload(() -> {
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) return new FileInputStream(uri.getPath());
            Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app.getContentResolver().openInputStream(uri);
        }, metadata);
    }

    interface Source {
        InputStream open() throws Exception;
    }

    private UploadTask upload(Source source, StorageMetadata metadata) {
        UploadTask task = new UploadTask();
        EXECUTOR.execute(() -> {
            File f = file();
            try (InputStream in = source.open()) {
                if (in == null) throw new java.io.FileNotFoundException("No content");
                f.getParentFile().mkdirs();
                long n = 0;
                try (OutputStream out = new FileOutputStream(f)) {
                    byte[] buf = new byte[8192];
                    for (int r; (r = in.read(buf)) > 0; n += r) out.write(buf, 0, r);
                }
                StorageMetadata stored = new StorageMetadata(this, metadata == null ? null : metadata.getContentType(), n);
                task.source.setResult(task.new TaskSnapshot(this, stored, n));
            } catch (Exception e) {
                task.source.setException(new StorageException(StorageException.ERROR_UNKNOWN, e));
            }
        });
        return task;
    }

    /** The object's file as a file:// URI; fails with ERROR_OBJECT_NOT_FOUND when nothing was stored. */
    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            File f = file();
            if (f.isFile()) source.setResult(Uri.fromFile(f));
            else source.setException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, null));
        });
        return source.getTask();
    }

    public Task<Void> delete() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            if (file().delete()) source.setResult(null);
            else source.setException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, null));
        });
        return source.getTask();
    }

    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }
}
