/*
 * Builds a lifecycle-bound pipeline over the builder view model's daily records, transforms it
 * with m and l(150L), and hands it to a DailyRecordCollector through k.
 */
package app.mealplan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment
import kotlinx.coroutines.CoroutineScope
import app.flow.k
import app.flow.l
import app.flow.m

class ResumedDebounceCollector(
    private val fragment: MealPlanBuilderFragment
) {
    // Collects the daily records while the view is at least resumed.
    suspend fun CoroutineScope.invoke() {
        val flow = fragment.builderViewModel.dailyRecords
            .flowWithLifecycle(
                fragment.viewLifecycleOwner.lifecycle,
                Lifecycle.State.RESUMED
            )
            .m()
            .l(150L)

        // flowWithLifecycle cancels upstream collection below RESUMED and restarts it on resume.
        flow.k(DailyRecordCollector(fragment))
    }
}
