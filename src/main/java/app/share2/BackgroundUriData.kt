/*
 * Holds a Uri that may be null, paired with a required source string.
 */
package app.share2

import android.net.Uri

data class BackgroundUriData(
    val uri: Uri?,
    val source: String
)
