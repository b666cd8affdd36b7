package app.shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Shapes as AnimatedPlanContent calls them. */
object Shapes {
    /** RoundedCornerShape(radius.dp) on every corner. */
    @JvmStatic
    fun rounded(radius: Float): Shape = RoundedCornerShape(radius.dp)

    /** The shape Modifier.background uses when given none: RectangleShape. */
    @JvmField
    val defaultShape: Shape = RectangleShape
}
