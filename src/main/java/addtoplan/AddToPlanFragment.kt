package addtoplan

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Date

/**
 * The sheet that adds a recent meal to the plan: the database tab's recent-meals row
 * (RecentMealViewHolder) opens it for premium users outside cooking mode, with the meal under
 * MEAL_ITEM, the plan day under DATE_TO_ADD_IN_PLAN and the meal id under MEAL_ID_TO_ADD_IN_PLAN
 * when the tab was opened for one, and ARGS_IS_FRIN_PLAN_FRAGMENT when opened from the plan.
 * Reviewer (s11e8): written from that one caller (create, arguments, show); the sheet's content
 * is not known.
 */
class AddToPlanFragment : BottomSheetDialogFragment() {

    /** The meal to add, read from MEAL_ITEM. */
    val meal: Meal? by lazy { arguments?.getSerializable("MEAL_ITEM") as? Meal }

    /** The plan day to add to; null when the caller had none. */
    val dateToAddInPlan: Date? by lazy { arguments?.getSerializable("DATE_TO_ADD_IN_PLAN") as? Date }

    /** The meal id to add to; null when the caller had none. */
    val mealIdToAddInPlan: Int? by lazy {
        arguments?.takeIf { it.containsKey("MEAL_ID_TO_ADD_IN_PLAN") }?.getInt("MEAL_ID_TO_ADD_IN_PLAN")
    }

    /** True when opened from the plan screen. */
    val isFromPlanFragment: Boolean by lazy { arguments?.getBoolean("ARGS_IS_FRIN_PLAN_FRAGMENT") ?: false }
}
