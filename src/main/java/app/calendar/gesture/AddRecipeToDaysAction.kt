/*
 * Hands the chosen items, the selected dates and the current meal type id to
 * rechangeViewModel.loadPlannerSuggestions, together with the user's database language, country
 * and user object. After that it logs an added-recipe event. Instances serve as button callbacks,
 * so the whole flow runs only when invoked.
 */
package app.calendar.gesture

import app.analytics.MealAddMode
import app.util.singletonListOf
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import java.util.Date
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.snapshots.SnapshotStateList

// mode 为 0 时以 true 调用 loadPlannerSuggestions, 其他值时以 false 调用
class AddRecipeToDaysAction(
    val composeParams: ComposeParams,
    val selectedHolder: Ref.ObjectRef<SnapshotStateList<Date>>,
    val items: MutableList<Any>,
    val mode: Int
) : () -> Unit {
    override fun invoke() {
        // selectedHolder.element is read at invoke time, so dates selected after this action was
        // built are still included.
        composeParams.rechangeViewModel!!.loadPlannerSuggestions(
            composeParams.planViewModel!!,
            composeParams.mealPlanBuilderViewModel,
            items,
            selectedHolder.element,
            singletonListOf(composeParams.rechangeViewModel!!.mealLiveData.value!!.mealTypeModel.id),
            mode == 0,
            composeParams.menuSharedViewModel!!.userLiveData.value!!.databaseLanguage,
            composeParams.menuSharedViewModel.userLiveData.value!!.country,
            composeParams.menuSharedViewModel.userLiveData.value!!
        )
        try {
            // Logging happens only when exactly one item is added and it is a Recipe. Any
            // exception from logging is printed and swallowed, so it never escapes after
            // loadPlannerSuggestions has already run.
            if (items.size == 1 && items.first() is Recipe) {
                composeParams.databaseViewModel!!.logRecipeAdded(
                    items.first() as Recipe,
                    MealAddMode.ADD_RECIPE_MULTIPLE_DAYS
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
