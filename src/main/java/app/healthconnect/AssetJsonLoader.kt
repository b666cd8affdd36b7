/*
 * Reads a text asset by name and builds a Gson that parses GeneralSearchItem with its own
 * deserializer; the two parts are independent of each other.
 */
package app.healthconnect

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.GeneralSearchItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.GeneralSearchItemDeserializer

class AssetJsonLoader(val context: Context) {
    fun readAsset(fileName: String?): String? {
        return try {
            // A null name returns null before any asset is opened, and a missing asset or read
            // error is printed and also yields null, so callers cannot tell these cases apart.
            val inputStream = context.assets.open(fileName ?: return null)
            inputStream.bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        fun createGson(): Gson {
            return GsonBuilder()
                .registerTypeAdapter(GeneralSearchItem::class.java, GeneralSearchItemDeserializer())
                .create()
        }
    }
}
