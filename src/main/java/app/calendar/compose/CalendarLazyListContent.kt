package app.calendar.compose

import app.mealplan.PlanCalendarViewModel
import app.menu.MenuViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import java.util.Date
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Builds the calendar list: one header item, then a title, a week block and a spacer item for each
 * map entry.
 */
internal class CalendarLazyListContent(
    val materialTheme: Long,
    val mealsByWeeks: MutableState<Map<String, Map<Int, List<MultipleDaysCalendar>>>>,
    val clickManager: PlanCalendarViewModel,
    val selectedWeeks: MutableState<SnapshotStateList<Date>>,
    val endDate: MutableState<Date?>,
    val startDate: MutableState<Date?>,
    val navViewModel: MenuViewModel,
    val mealDay: MutableState<Date>,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Each item call passes a null key and a fixed group id, so items are identified by
        // position.
        r0.h_2.r(scope, null, b1.d_2(-2109622173, CalendarHeaderContent(materialTheme, 0), true), 3)

        mealsByWeeks.value.entries.forEachIndexed { iterationIndex, entry ->
            val firstLetters = entry.key
            val meals = entry.value

            println("index $iterationIndex")

            r0.h_2.r(
                scope, null,
                b1.d_2(778989406, CalendarTitleContent(firstLetters, materialTheme, 0), true), 3
            )
            r0.h_2.r(
                scope, null,
                b1.d_2(
                    -1130327481,
                    CalendarWeekContent(
                        firstLetters, materialTheme, mealsByWeeks, meals, clickManager, selectedWeeks, endDate, startDate, navViewModel, mealDay
                    ),
                    true
                ),
                3
            )
            // Passing the entry index with 0 selects the spacer role. Only the entry at index 11
            // gets the extra bottom space.
            r0.h_2.r(scope, null, b1.d_2(2138051878, CalendarSwitchContent(iterationIndex, 0), true), 3)
        }
    }
}
