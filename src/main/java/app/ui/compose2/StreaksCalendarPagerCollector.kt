/*
 * Collects pager page indexes and acts on those that map to a date in dates. When that date is in
 * a different month or year from the visible one, it reports the swipe to the plan view model and
 * logs a forward or backward analytics event. The direction comes from comparing the pager's
 * current page with pageIndexState, which every in-range emit then updates to the current page.
 * swipeTypeState supplies the event's "type" parameter and is set to "swipe" when the emitted page
 * differs from the recorded one.
 */
package app.ui.compose2

import android.os.Bundle
import android.util.Log
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.plan.banner.StreakCalendarSwipe
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import kotlinx.coroutines.flow.FlowCollector
import java.time.LocalDate

class StreaksCalendarPagerCollector(
    private val dates: List<LocalDate>,
    private val composeParams: ComposeParams,
    private val pagerState: PagerState,
    private val visibleMonthState: MutableState<StreakCalendarSwipe>,
    private val pageIndexState: MutableIntState,
    private val swipeTypeState: MutableState<String>
) : FlowCollector<Int> {

    override suspend fun emit(page: Int) {
        Log.d("STREAKSCALENDAR", "Pager changed to: $page")
        // Pages outside dates are ignored completely, so neither state changes.
        if (page in dates.indices) {
            val newDate = dates[page]

            // Only a change of month or year counts, e.g. moving from 3 March to 20 March of the
            // same year reports nothing but still updates the page index below.
            if (newDate.month != visibleMonthState.value.localDateTarget.month ||
                newDate.year != visibleMonthState.value.localDateTarget.year
            ) {

                composeParams.planViewModel!!.onStreakCalendarSwipe(StreakCalendarSwipe(newDate, false))

                // 🔹 Si se avanza: avanzó hacia delante
                if (pagerState.currentPage > pageIndexState.intValue) {
                    // Recorded page 4 with current page 5 logs forwards, current 3 logs backwards,
                    // and equal pages log nothing.
                    composeParams.draletoAnalyticsmanager?.apply {
                        // This is read before this emit sets the type to "swipe" below, so the
                        // event carries the value the state held beforehand.
                        val type = swipeTypeState.value
                        try {
                            val bundle = Bundle().apply { putString("type", type) }
                            Log.d("LogEvent", "=========== setStreaksCalendarMoveForwards $bundle ===============")
                            getAnalytics().logEvent(
                                bundle,
                                "streaksCalendarMoveForwards"
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // 🔹 Si se retrocede: retrocedió hacia atrás
                else if (pagerState.currentPage < pageIndexState.intValue) {
                    composeParams.draletoAnalyticsmanager?.apply {
                        val type = swipeTypeState.value
                        try {
                            val bundle = Bundle().apply { putString("type", type) }
                            Log.d("LogEvent", "=========== setStreaksCalendarMoveBackwards $bundle ===============")
                            getAnalytics().logEvent(
                                bundle,
                                "streaksCalendarMoveBackwards"
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            if (pageIndexState.intValue != page) {
                swipeTypeState.value = "swipe"
            }
            // The pager's current page, not the emitted page, becomes the baseline for the next
            // direction check.
            pageIndexState.intValue = pagerState.currentPage
        }
    }
}
