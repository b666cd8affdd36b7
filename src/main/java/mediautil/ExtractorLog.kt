package mediautil

import androidx.media3.common.util.Util

/**
 * media3's platform and date helpers as the media code of helpers.AppHelpers calls them (its codec
 * adapter factory checks the SDK level; its UTC-timing parser reads an xs:dateTime line).
 */
object ExtractorLog {

    /** The device's SDK level, as media3 reports it. */
    @JvmStatic
    val sdkInt: Int
        get() = Util.SDK_INT

    /** An xs:dateTime value (for example "2014-06-19T23:07:42.616Z") in milliseconds since the epoch. */
    @JvmStatic
    fun parseDateTime(value: String): Long = Util.parseXsDateTime(value)
}
