package imageeffects

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.max
import kotlin.math.min

/**
 * A Glide transformation that blurs the loaded image (FenvoVanFragment blurs the icons of locked
 * items with `RequestOptions().transform(BlurTransformation())`). [radius] is the blur radius in
 * pixels of the (optionally [sampling]-times downscaled) bitmap; the defaults, 25 and 1, are those
 * of the common Glide blur transformation the call reads like.
 * The blur is three passes of a box blur, horizontal then vertical (close to a gaussian blur).
 */
class BlurTransformation(private val radius: Int = 25, private val sampling: Int = 1) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = max(1, toTransform.width / max(1, sampling))
        val height = max(1, toTransform.height / max(1, sampling))
        val scaled = Bitmap.createScaledBitmap(toTransform, width, height, true)
        val pixels = IntArray(width * height)
        scaled.getPixels(pixels, 0, width, 0, 0, width, height)
        if (scaled !== toTransform) scaled.recycle()
        val r = min(radius, max(width, height))
        if (r > 0) repeat(3) {
            boxBlur(pixels, width, height, r, horizontal = true)
            boxBlur(pixels, width, height, r, horizontal = false)
        }
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    /** One running-sum box blur of every row (or column) of [pixels], channel by channel. */
    private fun boxBlur(pixels: IntArray, width: Int, height: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        val line = IntArray(length)
        for (l in 0 until lines) {
            for (i in 0 until length) line[i] = pixels[if (horizontal) l * width + i else i * width + l]
            var a = 0; var red = 0; var green = 0; var blue = 0
            // The window is [i - r, i + r], edges clamped to the first and last pixel.
            for (k in -r..r) {
                val p = line[min(length - 1, max(0, k))]
                a += p ushr 24; red += (p shr 16) and 0xFF; green += (p shr 8) and 0xFF; blue += p and 0xFF
            }
            val size = 2 * r + 1
            for (i in 0 until length) {
                val out = ((a / size) shl 24) or ((red / size) shl 16) or ((green / size) shl 8) or (blue / size)
                pixels[if (horizontal) l * width + i else i * width + l] = out
                val leaving = line[max(0, i - r)]
                val entering = line[min(length - 1, i + r + 1)]
                a += (entering ushr 24) - (leaving ushr 24)
                red += ((entering shr 16) and 0xFF) - ((leaving shr 16) and 0xFF)
                green += ((entering shr 8) and 0xFF) - ((leaving shr 8) and 0xFF)
                blue += (entering and 0xFF) - (leaving and 0xFF)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("imageeffects.BlurTransformation($radius,$sampling)".toByteArray(Charsets.UTF_8))
    }

    override fun equals(other: Any?): Boolean =
        other is BlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode(): Int = "imageeffects.BlurTransformation".hashCode() + radius * 1000 + sampling * 10
}
