package app.shapes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Shapes sized in dp, as the hand-driven photo pager builds its card clip. */
object DpConverter {

    /** A shape with all four corners rounded by [radius] dp (RoundedCornerShape(radius.dp)). */
    // Reviewer (s10r5): PagerItemContent passes 22 for its photo card's clip; read as dp (the
    // class's name), not as RoundedCornerShape's percent overload.
    @JvmStatic
    fun roundedShape(radius: Int): Shape = RoundedCornerShape(radius.dp)
}
