// Stand-in for com.google.firebase.storage.StorageMetadata (Cloud Storage for Firebase, not served by Maven Central).
package com.google.firebase.storage;

public class StorageMetadata {

    private final StorageReference reference;
    private final String contentType;
    private final long sizeBytes;

    StorageMetadata(StorageReference reference, String contentType, long sizeBytes) {
        this.reference = reference;
        this.contentType = contentType;
        this.sizeBytes = sizeBytes;
    }

    public String getContentType() {
        return contentType;
    }

    public long getSizeBytes() {
        return sizeBytes;
    }

    public String getName() {
        return reference == null ? null : reference.getName();
    }

    public String getPath() {
        return reference == null ? "" : reference.getPath();
    }

    public StorageReference getReference() {
        return reference;
    }

    public static class Builder {
        private String contentType;

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public StorageMetadata build() {
            return new StorageMetadata(null, contentType, 0);
        }
    }
}
