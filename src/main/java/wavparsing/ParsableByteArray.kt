package wavparsing

/** media3's byte reader, under the name the WAV helpers of helpers.ComposeUtilsKt import. */
typealias ParsableByteArray = androidx.media3.common.util.ParsableByteArray
