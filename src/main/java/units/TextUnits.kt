package units

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Text sizes for the hand-written composables (SheetRenderer, ProgressLambda, glide.ComposeUtils):
 * [sp] is Compose's Int.sp, [unspecified] TextUnit.Unspecified (the "inherit" default), and
 * [valueOf] the number of a size (17.sp gives 17f).
 */
object TextUnits {
    @JvmStatic
    fun sp(value: Int): TextUnit = value.sp

    @JvmStatic
    val unspecified: TextUnit
        get() = TextUnit.Unspecified

    @JvmStatic
    fun valueOf(size: TextUnit): Float = size.value
}
