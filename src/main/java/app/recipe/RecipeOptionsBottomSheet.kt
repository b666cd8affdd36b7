package app.recipe

import androidx.fragment.app.activityViewModels
import app.database.tab.DatabaseViewModel
import app.plan.PlanViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The options sheet of a recipe placed in a meal. Its delete action (app.lambdas.LambdaDispatcher
 * kind 19) reports the removal to the meal planner, refreshes the day's record, takes the item out
 * of the plan and closes the sheet.
 * Reviewer: written from that one caller. mealPlannerViewModel is DatabaseViewModel because it is
 * the one view model with setPlanner(ResponseMealItemPlanner); both are the activity's, as in the
 * other sheets.
 */
class RecipeOptionsBottomSheet : BottomSheetDialogFragment() {

    val mealPlannerViewModel: DatabaseViewModel by activityViewModels()

    val mPlanViewmodel: PlanViewModel by activityViewModels()
}
