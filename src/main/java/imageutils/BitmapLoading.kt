package imageutils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log

/**
 * Decodes the image behind [uri] by hand (the Belderia fallback when Glide cannot load it).
 * The image is subsampled by powers of two while its longer side stays above [maxDimension] and
 * its shorter side would not drop below [minSizePx]; null when the stream cannot be opened or
 * decoded.
 * REVIEW: the meaning of the two sizes is read from the callers (a max dimension and the 220 dp
 * preview size in pixels).
 */
fun loadBitmapFromUri(context: Context, uri: Uri, maxDimension: Int, minSizePx: Int): Bitmap? {
    return try {
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        val longer = maxOf(bounds.outWidth, bounds.outHeight)
        val shorter = minOf(bounds.outWidth, bounds.outHeight)
        var sample = 1
        while (maxDimension > 0 && longer / sample > maxDimension &&
            shorter / (sample * 2) >= minSizePx
        ) {
            sample *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    } catch (e: Exception) {
        Log.e("BitmapLoading", "Could not decode $uri", e)
        null
    }
}
