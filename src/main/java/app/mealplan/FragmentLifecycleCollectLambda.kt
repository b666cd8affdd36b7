/*
 * Collects the builder view model's uiState only while the fragment's view lifecycle is at least
 * STARTED. Each state passes through a DayFragmentForwardingCollector that wraps a
 * DayFragmentCollector.
 */
package app.mealplan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope

class FragmentLifecycleCollectLambda(
    val fragment: MealPlanBuilderDayFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getBuilderViewModel().uiState.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect(DayFragmentForwardingCollector(DayFragmentCollector(fragment, 9), fragment, 8))
    }
}
