/*
 * Holds the arguments of the plan screen and, when invoked inside composition, passes nine of
 * them, in order, to ScrollToMonth.
 */
package app.food.screen

import androidx.compose.runtime.Composable
import app.database.tab.DatabaseViewModel
import app.food.detail.SheetHost
import app.mealplan.MealPlanBuilderViewModel
import app.plan.PlanViewModel

class PlanScreenComposable(
    private val editable: Boolean,
    private val state: SheetHost?,
    private val planViewModel: PlanViewModel,
    private val databaseViewModel: DatabaseViewModel,
    private val mealPlanBuilderViewModel: MealPlanBuilderViewModel,
    private val onFinishListener: () -> Unit,
    private val onRefresh: (List<Long>) -> Unit,
    private val onClickButtonListener: (String, List<String>, Boolean) -> Unit,
    private val selectedDays: DateSet,
    private val changedFlags: Int,
) {
    @Composable
    operator fun invoke() {
        ScrollToMonth(
            editable,
            state,
            planViewModel,
            databaseViewModel,
            mealPlanBuilderViewModel,
            onFinishListener,
            onRefresh,
            onClickButtonListener,
            selectedDays
        )
    }
}
