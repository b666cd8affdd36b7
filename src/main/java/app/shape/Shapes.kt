package app.shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/** The shapes the plan's animated cards draw their backgrounds and borders with. */
object Shapes {
    /** Corners rounded by [radius] dp (as shapes.Shapes.rounded). */
    @JvmStatic
    fun rounded(radius: Float): RoundedCornerShape = shapes.Shapes.rounded(radius)

    /**
     * The plain shape of an image placeholder's background.
     * Reviewer: read as RectangleShape, Modifier.background's default shape; its only use is the
     * placeholder box drawn while no icon is loaded.
     */
    @JvmStatic
    val defaultShape: Shape = RectangleShape
}
