package app.compose.shapes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp

/**
 * Rounded-corner shapes for the hand-written composables (Java and Kotlin) that pass dp values as
 * plain floats: rounded(8f) is RoundedCornerShape(8.dp), the same radius on all four corners.
 */
object CornerShapes {
    @JvmStatic
    fun rounded(radiusDp: Float): RoundedCornerShape = RoundedCornerShape(Dp(radiusDp))
}
