package formats

/**
 * media3's track format (sample MIME type, initialization data), under the name the subtitle
 * parser factory code of helpers.AppHelpers (media3's DefaultSubtitleParserFactory) imports.
 */
typealias MediaFormat = androidx.media3.common.Format
