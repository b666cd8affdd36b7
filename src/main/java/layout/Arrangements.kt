package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The Compose arrangements the hand-driven layouts (ScreenComposable, ProgressLambda, glide ComposeUtils)
 * pass to their column/row measure policies, under the names they use; each is the Arrangement of that name.
 */
object Arrangements {
    val TOP: Arrangement.Vertical get() = Arrangement.Top
    val START: Arrangement.Horizontal get() = Arrangement.Start
    val CENTER: Arrangement.HorizontalOrVertical get() = Arrangement.Center
    val SPACE_BETWEEN: Arrangement.HorizontalOrVertical get() = Arrangement.SpaceBetween
    val top: Arrangement.Vertical get() = Arrangement.Top
    val start: Arrangement.Horizontal get() = Arrangement.Start
    val center: Arrangement.HorizontalOrVertical get() = Arrangement.Center

    fun spacedBy(space: Dp): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space)
    fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}
