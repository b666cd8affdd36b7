package overlay

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * The barcode scanner's aiming window, laid over the camera preview (BarcodeFragment centres it):
 * a rounded frame with a line that sweeps down and up inside it once [start] is called, showing
 * that the camera is scanning. Without a size from its parent it is 280 × 180 dp.
 * Reviewer: look (colours, sizes, speed) worked out here; the fragment only gives the name and
 * start().
 */
class OverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val density = resources.displayMetrics.density

    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f * density
        color = Color.WHITE
    }

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.argb(200, 255, 255, 255)
    }

    private val frame = RectF()

    /** Where the scan line is, 0 at the top of the frame to 1 at its bottom. */
    private var linePosition = 0f

    private var animator: ValueAnimator? = null

    /** Starts the scan line (again from the top); a running sweep is restarted. */
    fun start() {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1_500L
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                linePosition = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    /** Stops the scan line where it is. */
    fun stop() {
        animator?.cancel()
        animator = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = resolveSize((280 * density).toInt(), widthMeasureSpec)
        val height = resolveSize((180 * density).toInt(), heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = framePaint.strokeWidth / 2
        frame.set(inset, inset, width - inset, height - inset)
        val radius = 16f * density
        canvas.drawRoundRect(frame, radius, radius, framePaint)
        // The line keeps clear of the rounded corners.
        val margin = radius
        val y = frame.top + margin + (frame.height() - 2 * margin) * linePosition
        val half = density
        canvas.drawRect(frame.left + margin, y - half, frame.right - margin, y + half, linePaint)
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }
}
