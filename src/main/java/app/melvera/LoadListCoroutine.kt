/*
 * Suspends while the bookmark repository loads, then stores the result as the view model's planner
 * foods.
 */
package app.melvera

import kotlinx.coroutines.CoroutineScope

class LoadListCoroutine(private val viewModel: RechangeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.plannerFoods = viewModel.bookmarkRepository.load()
    }
}
