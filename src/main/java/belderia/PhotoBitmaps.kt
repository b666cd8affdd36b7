package belderia

import android.graphics.Bitmap
import kotlin.math.max
import kotlin.math.roundToInt

/** The longest side, in px, a photo is sent for analysis with. GUESS (reviewer): the limit is not in the tree. */
const val MAX_ANALYSIS_SIDE_PX = 1024

/**
 * A gallery photo made ready for analysis (BelderiaPhotoViewModel.processPhoto): scaled down,
 * keeping its aspect ratio, so its longest side is at most [MAX_ANALYSIS_SIDE_PX]; a smaller photo
 * is returned as it is.
 */
fun scaledForAnalysis(bitmap: Bitmap): Bitmap {
    val longest = max(bitmap.width, bitmap.height)
    if (longest <= MAX_ANALYSIS_SIDE_PX) return bitmap
    val scale = MAX_ANALYSIS_SIDE_PX.toFloat() / longest
    val width = (bitmap.width * scale).roundToInt().coerceAtLeast(1)
    val height = (bitmap.height * scale).roundToInt().coerceAtLeast(1)
    return Bitmap.createScaledBitmap(bitmap, width, height, true)
}
