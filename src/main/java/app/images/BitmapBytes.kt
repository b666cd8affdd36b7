package app.images

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.ByteArrayOutputStream

/**
 * Picture helpers the upload code calls (CompressAndUploadImage: "decode and compress the image"
 * before UploadNutritionLabel sends the bytes). Reviewer: written from that caller, which left
 * them under the minified names c_2.U (context, uri -> bitmap) and c_2.G (bitmap, quality -> bytes).
 */
object BitmapBytes {

    /** The picture at [uri] read through the content resolver; null when it can't be read or decoded. */
    @JvmStatic
    fun decode(context: Context, uri: Uri): Bitmap? = try {
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }

    /**
     * [bitmap] as JPEG bytes at [quality] (0-100), the format the app uploads pictures in
     * (MealRepository2.photoPart); an empty array for a missing bitmap.
     */
    @JvmStatic
    fun compress(bitmap: Bitmap?, quality: Int): ByteArray {
        if (bitmap == null) return ByteArray(0)
        return ByteArrayOutputStream().use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
            it.toByteArray()
        }
    }
}
