package fontres

import androidx.compose.ui.text.font.Font

/** Font resources for Compose text, as the hand-driven ScreenComposable calls them. */
object FontKit {
    /** Font(resId): the font in res/font with that id, normal weight and style. */
    @JvmStatic
    fun font(resId: Int): Font = Font(resId)
}
