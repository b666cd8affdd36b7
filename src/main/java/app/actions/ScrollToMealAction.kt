/*
 * Jumps the list, without animation, to an index clamped to the item range, then stores the list's
 * current index.
 */
package app.actions

import app.goal.GoalFragment
import app.profile.ProfileViewModel
import androidx.compose.runtime.MutableIntState

@Suppress("NAME_SHADOWING")
internal suspend fun ScrollToMealAction(
        index: Int,
        items: List<Any>,
        listState: ProfileViewModel,
        firstVisibleIndexState: MutableIntState
) {
    // With 5 items, 7 becomes 4 and -2 becomes 0. An empty list gives 0.
    val index = index.coerceIn(0, (items.size - 1).coerceAtLeast(0))

    if (listState.currentIndex != index && !listState.scrollableState.isScrollInProgress) {
        listState.scrollToIndex(index)
    }

    // The index is stored even when the jump was skipped.
    val currentIndex = listState.currentIndex
    val project = GoalFragment.goalOffset

    firstVisibleIndexState.setValue(currentIndex)
}
