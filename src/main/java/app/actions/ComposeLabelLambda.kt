/*
 * Composable wrapper that renders a ProgressStatItem from the captured label, value, font size and
 * modifier, unpacking the Long color into a Compose Color each call.
 */
package app.actions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class ComposeLabelLambda(
    private val label: String,
    private val value: String,
    private val fontSize: Float,
    private val color: Long,
    private val style: Modifier,
    changedFlags: Int,
    ) : Function<Unit> {
    @Composable
    operator fun invoke() {
        ProgressStatItem(label, value, fontSize, Color(color.toULong()), style) // color is a packed Color value
    }
}
