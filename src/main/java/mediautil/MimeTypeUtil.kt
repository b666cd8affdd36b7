package mediautil

/** media3's MIME type helpers (track type of a sample MIME type), under the name helpers.AppHelpers imports. */
typealias MimeTypeUtil = androidx.media3.common.MimeTypes
