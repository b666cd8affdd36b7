package app.animation

import androidx.compose.runtime.MutableState


/**
 * Toggles the expanded state when the content overflows or is already expanded,
 * then passes the new value to onExpandedChange.
 */
internal class ExpandToggleAction(
    private val onExpandedChange: (Boolean) -> Unit,
    private val needsExpansion: MutableState<Boolean>,
    private val expanded: MutableState<Boolean>,
    private val selector: Int
) : () -> Unit {

    override operator fun invoke() {
        // Both selector values run the same steps.
        if (selector == 0) {
            // When the content neither overflows nor is expanded, the toggle is ignored and
            // onExpandedChange is not called. Expanded content can always collapse.
            if (!needsExpansion.value && !expanded.value) return
            expanded.value = !expanded.value
            onExpandedChange(expanded.value)
        } else {
            if (!needsExpansion.value && !expanded.value) return
            expanded.value = !expanded.value
            onExpandedChange(expanded.value)
        }
    }
}
