package graphics

import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * Colour helpers of compose-ui-graphics as the hand-driven ComposeUtils calls them: colours as their
 * packed long (Color.value), as colorResource hands them out. `Color(packed)` makes the Color value
 * (the boxed form a gradient's colour list holds).
 */
object Color {
    /** The Color whose packed value is [packed] (the value class's own constructor). */
    operator fun invoke(packed: Long): ComposeColor = ComposeColor(packed.toULong())

    /** Color.copy(alpha = alpha) on a packed colour; the result packed again. */
    @JvmStatic
    fun copyAlpha(packed: Long, alpha: Float): Long =
        ComposeColor(packed.toULong()).copy(alpha = alpha).value.toLong()
}
