package app.textlayout

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit

/**
 * A compose-ui TextStyle built as AnimatedPlanContent builds it, in the form of the constructor's
 * Kotlin default stub: a set bit of [defaults] means that argument was not given (bit 0 color,
 * bit 1 fontSize, bit 5 fontFamily). The call keeps eight more of the constructor's arguments
 * ([a]..[h], R8 dropped the rest); its calls mark them all as not given (mask 16777180).
 */
fun TextStyle(color: Long, fontSize: TextUnit, a: Any?, fontFamily: FontFamily?, b: Long, c: Any?, d: Int, e: Int,
              f: Long, g: Any?, h: Any?, defaults: Int): androidx.compose.ui.text.TextStyle {
    fun given(bit: Int) = defaults and (1 shl bit) == 0
    return androidx.compose.ui.text.TextStyle(
        color = if (given(0)) Color(color.toULong()) else Color.Unspecified,
        fontSize = if (given(1)) fontSize else TextUnit.Unspecified,
        fontFamily = if (given(5)) fontFamily else null,
    )
}
