/*
 * Collects the builder view model's uiEvents into a DayFragmentCollector while the fragment's view
 * lifecycle is at least STARTED. Collection stops when the lifecycle falls below STARTED.
 */
package app.mealplan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope

class FragmentLifecycleSecondaryLambda(
    val fragment: MealPlanBuilderDayFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.builderViewModel.uiEvents.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect(DayFragmentCollector(fragment, 10))
    }
}
