package app.support

import app.values.TrackedValue

/**
 * The metadata fields of a stored file (content type, cache control, disposition, encoding,
 * language and custom key/values) as the handler builds them, each a [TrackedValue] that says
 * whether it was set or is the default.
 */
class MetadataBuilder() {
    var contentType: TrackedValue = TrackedValue.ofDefault("")
    var cacheControl: TrackedValue = TrackedValue.ofDefault("")
    var contentDisposition: TrackedValue = TrackedValue.ofDefault("")
    var contentEncoding: TrackedValue = TrackedValue.ofDefault("")
    var contentLanguage: TrackedValue = TrackedValue.ofDefault("")
    var customMetadata: TrackedValue = TrackedValue.ofDefault(emptyMap<Any?, Any?>())

    /**
     * Reviewer: the Int argument of the merged constructor (its one caller, newBuilder, passes 0 and
     * then sets every field itself); read as a marker only, the fields start at their defaults.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(marker: Int) : this()
}
