package fonts

import androidx.compose.ui.text.font.Font

/** Compose fonts from the app's res/font resources (paired with strings.StringResources.fontFamilyOf). */
object FontResources {
    /** The resource font [fontRes] at normal weight and style, as Font(resId) gives it. */
    @JvmStatic
    fun font(fontRes: Int): Font = Font(fontRes)
}
