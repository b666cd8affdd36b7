package app.fonts

import androidx.compose.ui.text.font.Font

/** Fonts from res/font, as AnimatedPlanContent names them by resource id. */
object Fonts {
    /** Font(resId) with the normal weight and style. */
    @JvmStatic
    fun font(resId: Int): Font = Font(resId)
}
