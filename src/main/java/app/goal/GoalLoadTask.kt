package app.goal

import app.database.tab.DatabaseViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Starts loading the food database tab's data (recent items and daily records) when the menu
 * starts, then tells the menu through goalUpdates.
 */
class GoalLoadTask(
    private val viewModel: DatabaseViewModel,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshData()
        viewModel.goalUpdates.postValue(true)
    }
}
