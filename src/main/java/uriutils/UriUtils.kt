package uriutils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/**
 * Names of content the user picks. Reviewer: helpers.getFileName (helpers/ComposeUtilsKt.kt, not
 * building yet) does the same; join the two once that file builds.
 */
object UriUtils {
    /** The display name of [uri], else its last path segment, else "temp.csv". */
    @JvmStatic
    fun getFileName(context: Context, uri: Uri): String {
        val result = context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val displayNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (displayNameIndex != -1) cursor.getString(displayNameIndex) else null
            } else null
        }
        return result ?: uri.lastPathSegment ?: "temp.csv"
    }
}
