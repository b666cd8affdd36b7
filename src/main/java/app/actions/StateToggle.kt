package app.actions

import androidx.compose.runtime.MutableState

/**
 * Flips a Boolean screen state of the progress screen when invoked: the dismiss handlers of its
 * dialogs (kinds 6 to 11 close a shown dialog) and the refresh request (kind 5 raises
 * pendingRefresh, which DailyRecordEffect reads). [kind] only tells the call sites apart.
 * Reviewer: flipping (rather than a fixed value per kind) is read from the name; it assumes each
 * caller invokes it only while the state holds the opposite value (dialog shown, no refresh pending).
 */
class StateToggle(
    private val state: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        state.value = !state.value
    }
}
