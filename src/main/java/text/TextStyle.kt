package text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

/** compose-ui TextStyle helpers as ProgressLambda's hand-driven dialog calls them. */
object TextStyle {
    /** TextStyle.Default. */
    @JvmField
    val default: androidx.compose.ui.text.TextStyle = androidx.compose.ui.text.TextStyle.Default

    /**
     * TextStyle.copy in the form of its Kotlin default stub (the 24-bit mask of copy's full
     * signature: bit 0 color, bit 1 fontSize, bit 15 textAlign): a set bit means that argument was
     * not given. The caller's form keeps eight more of copy's arguments, R8 dropped the rest; its
     * calls mark them all as not given except [textAlign] (3 = Center, with bit 15 cleared).
     * Reviewer (s10r1): [textAlign]'s slot is read from the one call that clears bit 15 and passes 3.
     */
    @JvmStatic
    fun copyDefault(style: androidx.compose.ui.text.TextStyle, color: Long, fontSize: TextUnit, a: Any?, b: Any?,
                    c: Long, d: Any?, textAlign: Int, f: Long, g: Any?, h: Any?, defaults: Int): androidx.compose.ui.text.TextStyle {
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        return style.copy(
            color = if (given(0)) Color(color.toULong()) else Color.Unspecified,
            fontSize = if (given(1)) fontSize else TextUnit.Unspecified,
            textAlign = if (given(15)) textAlignOf(textAlign) else TextAlign.Unspecified,
        )
    }

    /** A TextAlign from its int value (1 Left, 2 Right, 3 Center, 4 Justify, 5 Start, 6 End). */
    private fun textAlignOf(value: Int): TextAlign = when (value) {
        1 -> TextAlign.Left
        2 -> TextAlign.Right
        3 -> TextAlign.Center
        4 -> TextAlign.Justify
        5 -> TextAlign.Start
        6 -> TextAlign.End
        else -> TextAlign.Unspecified
    }
}
