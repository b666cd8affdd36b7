package app.values

/**
 * A storage-metadata field value that remembers whether the user set it or it is still the default
 * (Cloud Storage's StorageMetadata.MetadataValue): only user-set values are sent on an update.
 */
class TrackedValue private constructor(
    /** The held value (a String, or for custom metadata a Map). */
    val value: Any?,
    /** True when the value was given by the user rather than filled in as a default. */
    val isSet: Boolean,
) {
    companion object {
        /** A default value, not user-set. */
        @JvmStatic
        fun ofDefault(value: Any?): TrackedValue = TrackedValue(value, false)

        /** A value the user (or the server's JSON) set. */
        @JvmStatic
        fun ofUser(value: Any?): TrackedValue = TrackedValue(value, true)
    }
}
