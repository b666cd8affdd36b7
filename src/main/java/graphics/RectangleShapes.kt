package graphics

import androidx.compose.ui.graphics.RectangleShape

/**
 * Compose's RectangleShape under the name the hand-driven glide ComposeUtils uses
 * (`RectangleShapes.rectangle` as the shape of a background).
 */
object RectangleShapes {
    val rectangle: androidx.compose.ui.graphics.Shape get() = RectangleShape
}
