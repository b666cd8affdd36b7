package theme

import android.content.Context
import android.util.Log
import java.io.IOException

/** Reads text files bundled in the app's assets (e.g. the emoji picker's "emojis.json"). */
class AssetReader(private val context: Context) {

    /** The whole asset [fileName] as UTF-8 text; null when it is missing or cannot be read. */
    fun readText(fileName: String): String? =
        try {
            context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
        } catch (e: IOException) {
            Log.e("AssetReader", "asset $fileName could not be read", e)
            null
        }
}
