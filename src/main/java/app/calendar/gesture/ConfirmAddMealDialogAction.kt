/*
 * Confirms adding the chosen items to the selected days. It first clears dialogVisible, then
 * checks each distinct selected date against rechangeViewModel.occupiedDates. If any date is
 * already occupied, it shows a non-cancelable alert titled with the localized meal name, whose two
 * buttons each run an AddRecipeToDaysAction, and stops there. If no date is occupied, it calls
 * loadPlannerSuggestions directly with false and logs a single added Recipe. The date list is read
 * through selectedHolder, so the dialog buttons see the selection as it stands when pressed.
 */
package app.calendar.gesture

import android.content.Context
import app.analytics.MealAddMode
import utils.ViewUtils
import paywall.DialogDismissAction
import app.util.singletonListOf
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.MealType
import java.util.Date
import kotlin.jvm.internal.Ref
import app.weight.data.DateUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class ConfirmAddMealDialogAction(
    val selectedHolder: Ref.ObjectRef<SnapshotStateList<Date>>,
    val composeParams: ComposeParams,
    val context: Context,
    val items: MutableList<Any>,
    val dialogVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The caller's dialog is hidden before deciding, so it closes on both the conflict path
        // and the direct-add path.
        dialogVisible.value = false
        // 若有所选日期在 occupiedDates 中, 弹出确认对话框后返回
        for (date in selectedHolder.element.distinct()) {
            if (!composeParams.rechangeViewModel!!.occupiedDates.value!!.contains(DateUtils.startOfDay(date))) {
                continue
            }
            val fragment = composeParams.fragment!!
            val user = composeParams.menuSharedViewModel!!.userLiveData.value!!
            val mealTypeId = composeParams.rechangeViewModel!!.mealLiveData.value!!.mealTypeModel.id
            val title = context.getString(
                2132019423,
                MealType.fetchMealNameWithSelectedLanguage(context, user, mealTypeId)
            )
            val subtitle = context.getString(2132019422)
            val firstOptionText = context.getString(2132019420)
            val secondOptionText = context.getString(2132019421)
            // Both buttons reuse AddRecipeToDaysAction with the same items and date holder. Only
            // the mode differs, 0 for the first button and 1 for the second, which flips the flag
            // passed to loadPlannerSuggestions.
            val onFirstOption = AddRecipeToDaysAction(composeParams, selectedHolder, items, 0)
            val onSecondOption = AddRecipeToDaysAction(composeParams, selectedHolder, items, 1)
            val onDismiss = DialogDismissAction(dialogVisible, 1)
            ViewUtils.showAlertDialog(
                fragment,
                AlertDialobOject(
                    title,
                    subtitle,
                    -1,
                    firstButtonText = firstOptionText,
                    secondButtonText = secondOptionText,
                    onFirstButtonClick = onFirstOption,
                    onSecondButtonClick = onSecondOption,
                    onDismiss = onDismiss,
                    isCancelable = false,
                    showCloseButton = true
                ),
                false,
                6
            )
            // Returning here means at most one alert is shown per invocation, and nothing is added
            // until the user picks a button.
            return
        }
        // 否则直接添加
        composeParams.rechangeViewModel!!.loadPlannerSuggestions(
            composeParams.planViewModel!!,
            composeParams.mealPlanBuilderViewModel,
            items,
            selectedHolder.element,
            singletonListOf(composeParams.rechangeViewModel!!.mealLiveData.value!!.mealTypeModel.id),
            false,
            composeParams.menuSharedViewModel!!.userLiveData.value!!.databaseLanguage,
            composeParams.menuSharedViewModel.userLiveData.value!!.country,
            composeParams.menuSharedViewModel.userLiveData.value!!
        )
        // The same single-Recipe logging guard as AddRecipeToDaysAction applies here. The direct
        // path passes false, which matches that action with a non-zero mode.
        try {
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
