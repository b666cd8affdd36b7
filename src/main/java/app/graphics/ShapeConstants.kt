package app.graphics

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/** Shapes the hand-driven sheets use as constants (SheetRenderer's text field backgrounds). */
object ShapeConstants {
    /** A plain rectangle with square corners: compose-ui's RectangleShape. */
    @JvmField
    val RECTANGLE: Shape = RectangleShape
}
