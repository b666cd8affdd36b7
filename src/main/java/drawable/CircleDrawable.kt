package drawable

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Seek bar overlay that marks snapping points: one filled circle of [color] at each fraction of
 * [points] (0 = left edge, 1 = right edge of the bounds), centred vertically. Callers replace
 * [points] (e.g. to hide the markers under the thumb) and call invalidateSelf().
 * The 3 dp marker radius is a reviewer's guess.
 */
class CircleDrawable(
    var points: List<*>,
    color: Int,
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color; style = Paint.Style.FILL }
    private val radius = 3f * Resources.getSystem().displayMetrics.density

    override fun draw(canvas: Canvas) {
        val b = bounds
        val cy = b.exactCenterY()
        for (point in points) {
            val fraction = (point as? Number)?.toFloat() ?: continue
            canvas.drawCircle(b.left + fraction * b.width(), cy, radius, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
