package wavparsing

/** media3's parsing failure, under the name the WAV helpers of helpers.ComposeUtilsKt import. */
typealias ParserException = androidx.media3.common.ParserException
