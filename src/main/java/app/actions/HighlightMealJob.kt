/*
 * Scrolls the list to the dashboard's current meal and stores the index it lands on, with
 * highlightState raised for the length of the scroll. It returns early when there is no dashboard
 * or meal ID, when the ID is not in mealIds, when the list is already at that index, or while
 * another scroll is running. The finally block lowers the flag even if the scroll throws or the
 * coroutine is cancelled.
 */
package app.actions

import androidx.compose.animation.core.tween
import app.animation.Easing2
import app.goal.GoalFragment
import app.plan.banner.PlanUiState
import app.profile.ProfileViewModel
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

@Suppress("NAME_SHADOWING")
internal suspend fun HighlightMealJob(
        screenState: PlanUiState,
        mealIds: List<String>,
        listState: ProfileViewModel,
        highlightState: MutableState<Boolean>,
        firstVisibleIndexState: MutableIntState
) {
            // Find meal index by mealID
            val dashboard = screenState.dashboard ?: return
            val current = dashboard.mealId ?: return
            val targetIdx = mealIds.indexOfFirst { it == current }

            if (targetIdx == -1) return

            // Skip if already at this index or a scroll is running
            if (listState.currentIndex == targetIdx || listState.scrollableState.isScrollInProgress) return

            val project = GoalFragment.goalOffset
            highlightState.setValue(true)
            try {

            val scrollSpec =
                    tween<Float>(
                            durationMillis = 400,
                            easing = Easing2.standard
                    )
            listState.animateScrollToIndex(targetIdx, animationSpec = scrollSpec)

            // This is read after animateScrollToIndex returns, so it stores where the list
            // actually stopped.
            val currentIndex = listState.currentIndex
            val project2 = GoalFragment.goalOffset
            firstVisibleIndexState.setValue(currentIndex)

            } finally {
            // Reset highlight after scrolling
            highlightState.setValue(false)
            }
}
