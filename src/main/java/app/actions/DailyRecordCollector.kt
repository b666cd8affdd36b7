/*
 * Reacts to snapshots of (current page, scrolling, loading). When a scroll has just ended and
 * nothing is loading, it stores the new page. If that page's record falls on a different day than
 * the plan's date, it asks the handler to select the record's date. The previous scrolling flag
 * lives in a shared Ref, so the collector can spot the scrolling-to-idle change.
 */
package app.actions

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import app.plan.banner.PlanUiState
import app.weight.data.DateUtils

internal class DailyRecordCollector(
    private val wasPagerScrolling: Ref.BooleanRef,
    private val records: List<DailyRecord>,
    private val pageState: MutableIntState,
    private val planState: MutableState<PlanUiState>,
    private val selectedDateState: MutableState<DashboardEventHandler>,
) : FlowCollector<Triple<Int, Boolean, Boolean>> {

    override suspend fun emit(value: Triple<Int, Boolean, Boolean>) {
        val (currentPage, isScrolling, isLoading) = value
        // Only react right after a scroll has ended
        if (wasPagerScrolling.element && !isScrolling && !isLoading) {
            // Later idle emissions for a page that was already handled change nothing, because
            // pageState already holds that page.
            if (currentPage != pageState.intValue) {
                pageState.intValue = currentPage
                // A page past the end of records, such as page 3 with two records, skips date
                // selection, but pageState has still been updated.
                val newRecord = records.getOrNull(currentPage)
                if (newRecord != null) {
                    val realRegistrationDate = newRecord.realRegistrationDate
                    if (DateUtils.startOfDay(realRegistrationDate).time != DateUtils.startOfDay(
                            planState.value.date,
                        ).time
                    ) {
                        selectedDateState.value.onDateSelected(realRegistrationDate)
                    }
                }
            }
        }
        // Set on every emission, so the next emission sees whether this one was scrolling.
        wasPagerScrolling.element = isScrolling
    }
}
