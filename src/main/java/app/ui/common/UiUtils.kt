package app.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Small composables the hand-driven Java lambdas call statically (WidgetLambda).
 */
object UiUtils {

    /**
     * An empty box that only takes room: [horizontalPadding] dp on each side and [verticalPadding]
     * dp above and below, filled with [color] when one is given (else left clear).
     *
     * Guess (reviewer): the body is not in the tree; it is built from WidgetLambda's field names
     * (horizontalPadding, verticalPadding, a Color) and the function's name.
     */
    @JvmStatic
    @JvmName("PlaceholderBox")
    @Composable
    fun PlaceholderBox(horizontalPadding: Float, verticalPadding: Float, color: Color? = null) {
        val base = if (color != null) Modifier.background(color) else Modifier
        Box(base.padding(horizontal = horizontalPadding.dp, vertical = verticalPadding.dp))
    }
}
