package app.compose.foundation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Compose's background and border modifiers with the colour as its packed Long and the width as
 * plain dp, as SelectionChipsContent builds its chips.
 */
object BackgroundHelpers {

    /** modifier.background(color, shape), [color] being a packed Compose Color. */
    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier =
        modifier.background(Color(color.toULong()), shape)

    /** modifier.border([width] dp, color, shape), [color] being a packed Compose Color. */
    @JvmStatic
    fun border(modifier: Modifier, width: Float, color: Long, shape: Shape): Modifier =
        modifier.border(width.dp, Color(color.toULong()), shape)
}
