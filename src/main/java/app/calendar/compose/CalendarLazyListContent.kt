/*
 * Builds the calendar's lazy list: one header item, then for every entry of mealsByWeeks a title,
 * a week grid and a spacer item, all sharing the same view models and date states.
 */
package app.calendar.compose

import app.mealplan.MealPlanBuilderViewModel
import app.menu.MenuViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import java.util.Date
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class CalendarLazyListContent(
    val materialTheme: Long,
    val mealsByWeeks: MutableState<Map<String, Map<Int, List<MultipleDaysCalendar>>>>,
    val clickManager: MealPlanBuilderViewModel,
    val selectedWeeks: MutableState<SnapshotStateList<Date>>,
    val endDate: MutableState<Date?>,
    val startDate: MutableState<Date?>,
    val navViewModel: MenuViewModel,
    val mealDay: MutableState<Date>,
) : (LazyListScope) -> Unit {

    /**
     * Produces 1 + 4n items for n map entries, in the map's iteration order; for example, 12
     * entries give 49 items.
     */
    override fun invoke(scope: LazyListScope) {
        // Each item call passes a null key, so items are identified by
        // position.
        scope.item { CalendarHeaderContent(materialTheme, 0).invoke(this) }

        mealsByWeeks.value.entries.forEachIndexed { iterationIndex, entry ->
            val firstLetters = entry.key
            val meals = entry.value

            println("index $iterationIndex")

            scope.item {
                CalendarTitleContent(firstLetters, materialTheme, 0).invoke(this)
            }
            scope.item {
                    CalendarWeekContent(
                        firstLetters, materialTheme, mealsByWeeks, meals, clickManager, selectedWeeks, endDate, startDate, navViewModel, mealDay
                    ).invoke(this)
            }
            // iterationIndex is passed as the first value with mode 0, so only the entry at index
            // 11 gets the extra bottom spacer.
            scope.item { CalendarSwitchContent(iterationIndex, 0).invoke(this) }
        }
    }
}
