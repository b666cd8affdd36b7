/*
 * Gets a date's insight summary from the progress view model on the IO dispatcher and passes any
 * null result straight through.
 */
package app.progress.ui

import app.nutrition.progress.ProgressTrackerViewModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.dailyrecord.DayInsightSummary
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DayInsightFetcher(
    private val viewModelRef: Ref.ObjectRef<ProgressTrackerViewModel>,
) : suspend (Date) -> DayInsightSummary? {
    override suspend fun invoke(date: Date): DayInsightSummary? {
        // The reference is read when the fetch runs, so a view model assigned to it later is the
        // one used.
        val viewModel = viewModelRef.element
        return withContext(Dispatchers.IO) {
            viewModel.getDayInsightSummary(date)
        }
    }
}
