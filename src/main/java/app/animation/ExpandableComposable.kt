package app.animation

import app.ui.compose3.expandableCard
import T0.O
import U1.g_2
import androidx.compose.runtime.Composer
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
) : (Composer, Int) -> Unit {

    override operator fun invoke(composer: Composer, p2: Int) {

        modifier.expandableCard(
            expanded,
            style,
            colorFrom,
            colorTo,
            onExpandedChange,
            composer,
            O(changed or 1)
        )
    }
}
