package app.layout

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The size modifiers as AnimatedPlanContent calls them: the modifier first, sizes as dp in Float.
 * Reviewer (s10r1): its fillMax(modifier, 3 / 1) is left out: the int's meaning (default mask or
 * axes) is not clear from the two calls.
 */
object ModifierFactory {
    /** Modifier.fillMaxWidth(), the shared element the Column starts from. */
    @JvmField
    val fillMaxWidthElement: Modifier = Modifier.fillMaxWidth()

    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    @JvmStatic
    fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

    @JvmStatic
    fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
}
