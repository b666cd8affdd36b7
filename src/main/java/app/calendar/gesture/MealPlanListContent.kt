/*
 * Fills a lazy list with the meal-plan calendar. It adds a day-label row first, then, for each
 * week in mealsState, a header item followed by a MealPlanDayItem grid. The week map and the
 * selection and sheet states are passed unchanged into every week's items, so all weeks read and
 * write the same state.
 */
package app.calendar.gesture

import app.calendar.compose.DayLabelFactory
import app.calendar.header.WeekHeaderItem
import app.healthconnect.ResourceProvider
import app.melvera.MealBottomSheetFragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

/**
 * Implements the (LazyListScope) -> Unit function type, so an instance can be passed directly as
 * lazy-list content.
 */
class MealPlanListContent(
    val startDate: Long,
    val mealsState: MutableState,
    val actions: MealBottomSheetFragment,
    val listener: ResourceProvider,
    val params: ComposeParams,
    val selectedDates: Ref.ObjectRef<Any?>,
    val expandedState: MutableState,
    val scope: CoroutineScope,
    val selectedDay: MutableState,
    val calendarState: MutableState,
    val planState: MutableState,
    val weekState: MutableState,
    val loadingState: MutableState,
    val errorState: MutableState,
    val dialogState: MutableState,
    val plans: List<MultipleDaysCalendar>,
) : (LazyListScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(lazyColumn: LazyListScope) {
        val instance = lazyColumn
        // The label row is always the first item, even when mealsState holds no weeks.
        instance.item {
                DayLabelFactory(startDate, 3).invoke(this)
        }
        val mealsIndexed = MealPlanComposables.mealMapIndex
        // mealsState.value must be a map from week key to section map. Weeks appear in that map's
        // iteration order, and each week adds exactly two items.
        for ((weekKey, weekMeals) in mealsState.value as Map<String, Map<String, List<MultipleDaysCalendar>>>) {
            instance.item { WeekHeaderItem(startDate, actions, listener, weekKey).invoke(this) }
            instance.item {
                    // The whole mealsState is passed in, not just this week, so the item can look
                    // up neighbouring days across all sections. The states are passed under new
                    // names: expandedState becomes isEnabled, selectedDay becomes toggleState, and
                    // so on.
                    MealPlanDayItem(
                        weekKey = weekKey,
                        backgroundColor = startDate,
                        mealsByDay = mealsState,
                        sectionMeals = weekMeals,
                        params = params,
                        selectedDates = selectedDates,
                        actions = actions,
                        isEnabled = expandedState,
                        scope = scope,
                        toggleState = selectedDay,
                        expandState = calendarState,
                        openState = planState,
                        clickState = weekState,
                        menuState = loadingState,
                        selectState = errorState,
                        onAddMeal = dialogState,
                        plans = plans,
                    ).invoke(this)
            }
        }
    }
}
