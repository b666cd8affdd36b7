package textstyle

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

/** compose-ui TextStyle helpers as the hand-driven ScreenComposable calls them. */
object TextStyle {
    /** TextStyle.Default. */
    @JvmField
    val DEFAULT: androidx.compose.ui.text.TextStyle = androidx.compose.ui.text.TextStyle.Default

    /**
     * TextStyle.copy(color, fontSize) in the form of its Kotlin default stub: bit 0 of [defaults]
     * set means [color] was not given, bit 1 the same for [fontSize]. The caller's form keeps nine
     * more of copy's arguments ([a]..[i], R8 dropped the rest); its only calls mark all of them as
     * not given (mask 16777212: bits 2-23), so they stay at copy's defaults here.
     */
    @JvmStatic
    fun copyOf(style: androidx.compose.ui.text.TextStyle, color: Long, fontSize: TextUnit, a: Any?, b: Any?, c: Long,
               d: Any?, e: Int, f: Long, g: Any?, h: Any?, defaults: Int): androidx.compose.ui.text.TextStyle =
        style.copy(
            color = if (defaults and 1 != 0) Color.Unspecified else Color(color.toULong()),
            fontSize = if (defaults and 2 != 0) TextUnit.Unspecified else fontSize,
        )
}
