package app.animation

import app.ui.compose3.expandableCard
import U1.g_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Calls expandableCard again with the captured arguments. The flags come from changed with bit 0
 * set, not from p2.
 */
internal class ExpandableComposable(
    private val modifier: g_2,
    private val expanded: Boolean,
    private val style: Modifier.Companion,
    private val colorFrom: Long,
    private val colorTo: Long,
    private val onExpandedChange: (Boolean) -> Unit,
    private val changed: Int,
) {

    @Composable
    operator fun invoke() {

        modifier.expandableCard(
            expanded,
            style,
            colorFrom,
            colorTo,
            onExpandedChange
        )
    }
}
