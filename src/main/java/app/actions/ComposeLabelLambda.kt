package app.actions

import androidx.compose.runtime.Composable
import app.draleto.support.Modifier2

/**
 * Composable wrapper rendering one ProgressStatItem from its captured label, value and styling.
 */
class ComposeLabelLambda(
    private val label: String,
    private val value: String,
    private val fontSize: Float,
    private val color: Long,
    private val style: Modifier2,
    changedFlags: Int,
    ) : Function<Unit> {
    @Composable
    operator fun invoke() {
        ProgressStatItem(label, value, fontSize, color, style)
    }
}
