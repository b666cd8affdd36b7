package app.calendar.gesture

import app.calendar.compose.DayLabelFactory
import app.calendar.header.WeekHeaderItem
import app.healthconnect.ResourceProvider
import app.melvera.MealBottomSheetFragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class MealPlanListContent(
    val startDate: Long,
    val mealsState: T0.b0_2,
    val actions: MealBottomSheetFragment,
    val listener: ResourceProvider,
    val params: ComposeParams,
    val selectedDates: Ref.ObjectRef<Any?>,
    val expandedState: T0.b0_2,
    val scope: CoroutineScope,
    val selectedDay: T0.b0_2,
    val calendarState: T0.b0_2,
    val planState: T0.b0_2,
    val weekState: T0.b0_2,
    val loadingState: T0.b0_2,
    val errorState: T0.b0_2,
    val dialogState: T0.b0_2,
    val plans: List<MultipleDaysCalendar>,
) : (r0.h_2) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(lazyColumn: r0.h_2) {
        val instance = lazyColumn
        // The first list item is the day-label row built from startDate, placed ahead of every
        // week.
        r0.h_2.r(
            instance,
            null,
            b1.d_2(
                -1626510530,
                DayLabelFactory(startDate, 3),
                true,
            ),
            3,
        )
        val mealsIndexed = MealPlanComposables.mealMapIndex
        // Weeks appear in the map's iteration order. Each week adds two items, a header and then
        // the seven-day grid.
        for ((weekKey, weekMeals) in mealsState.value as Map<String, Map<String, List<MultipleDaysCalendar>>>) {
            r0.h_2.r(
                instance,
                null,
                b1.d_2(542726659, WeekHeaderItem(startDate, actions, listener, weekKey), true),
                3,
            )
            r0.h_2.r(
                instance,
                null,
                b1.d_2(
                    77761260,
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
                    ),
                    true,
                ),
                3,
            )
        }
    }
}
