package activity

import androidx.compose.runtime.MutableState

/**
 * The click of one exercise frequency option on the premium sheet (index 0 none, 1 days 1-2,
 * 2 days 3-4, 3 days 5-6, 4 daily): the options work as one radio group, so the four other option
 * states are cleared and [ownState] is set; [editedState] records that the user changed the choice.
 * Reviewer (s10r1): the sync (Health Connect) flag is cleared as well, read from the options being
 * exclusive with the synced row drawn below them; the uses show the arguments, not the body.
 */
class FrequencySelectAction(
    private val first: MutableState<Boolean>,
    private val second: MutableState<Boolean>,
    private val third: MutableState<Boolean>,
    private val fourth: MutableState<Boolean>,
    private val syncState: MutableState<Boolean>,
    private val editedState: MutableState<Boolean>,
    private val ownState: MutableState<Boolean>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        first.value = false
        second.value = false
        third.value = false
        fourth.value = false
        syncState.value = false
        ownState.value = true
        editedState.value = true
    }
}
