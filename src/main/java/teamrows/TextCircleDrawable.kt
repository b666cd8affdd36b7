package teamrows

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.ShapeDrawable
import textdrawable.TextDrawableConfig

/**
 * A shape filled with [TextDrawableConfig.color] with the config's text centred on it (the team
 * row's "+N more members" avatar), drawn as the TextDrawable library draws it.
 */
class TextCircleDrawable(private val config: TextDrawableConfig) : ShapeDrawable(config.shape) {

    private val textPaint = Paint().apply {
        color = config.textColor
        isAntiAlias = true
        style = Paint.Style.FILL
        typeface = config.font
        textAlign = Paint.Align.CENTER
    }

    init {
        paint.color = config.color
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val bounds = bounds
        val count = canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        val width = if (config.width < 0) bounds.width() else config.width
        val height = if (config.height < 0) bounds.height() else config.height
        val fontSize = if (config.fontSize < 0) minOf(width, height) / 2 else config.fontSize
        textPaint.textSize = fontSize.toFloat()
        // Centred vertically on the text's ascent/descent, not its baseline.
        canvas.drawText(config.text, width / 2f, height / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        canvas.restoreToCount(count)
    }

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = config.width

    override fun getIntrinsicHeight(): Int = config.height
}
