/*
 * Handles taps on a meal's popup menu, with `kind` 0 for copy, 1 for paste and any other value for
 * clear. Copy stores the matching meal from the current day in the view model's `copiedMeal`, and
 * paste later uses it through the fragment. Paste and clear are skipped while the builder view
 * model is processing, but copy is not. Each action logs its analytics event before acting.
 */
package app.mealplan

import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import app.paywall.ProviderSwitch
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MealMenuActions(
    val fragment: MealPlanBuilderDayFragment,
    val meal: Meal,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
                0 -> {
                    val view = p1 as View
                    fragment.draletoAnalyticsManager.logMealMenuAction(
                        "copy"
                    )
                    Log.d("MenuAction", "Copy Meal Clicked. Meal ID: ${meal.uid}")
                    val uid = meal.uid
                    // The current day's meals and snacks are searched for an entry whose meal type
                    // ID equals this meal's `uid`. The current daily record must be non-null.
                    val mealSearched = fragment.builderViewModel.currentDailyRecord.value!!.mealsAndSnacks.firstOrNull {
                        (it as Meal).mealTypeModel.id == uid
                    }
                    // When no entry matches, nothing is copied and no snackbar appears, but the
                    // popup still closes.
                    if (mealSearched != null) {
                        fragment.builderViewModel.copiedMeal = mealSearched as Meal
                        ViewUtils.showSnackbar(
                            fragment,
                            fragment.binding!!.root as ConstraintLayout, fragment.getString(
                                R.string.copied_meal
                            ), R.drawable.trash
                        )
                    }
                    fragment.dismissPopup()
                }

                1 -> {
                    val view = p1 as View
                    if (fragment.builderViewModel.isProcessing) {
                        return
                    }
                    Log.d("MenuAction", "Paste Meal Clicked. Meal ID: ${meal.uid}")
                    fragment.draletoAnalyticsManager.logMealMenuAction(
                        "paste"
                    )
                    // An empty target meal is pasted directly, and only if a meal has been copied.
                    // A meal that already has items instead gets a confirmation dialog.
                    if (meal.fetchMealItems().isEmpty()) {
                        if (fragment.builderViewModel.copiedMeal != null) fragment.pasteCopiedMeal(meal.uid,
                            false
                        )
                        // Only this direct-paste path closes the popup here. The dialog path
                        // leaves it open.
                        fragment.dismissPopup()
                    } else {

                        ViewUtils.showAlertDialog(
                            fragment, AlertDialobOject(
                                title = fragment.getString(
                                    R.string.paste_recommendation_title
                                ),
                                description = "",
                                cancelText = fragment.getString(
                                    R.string.paste_recommendation_cancel
                                ),
                                acceptText = fragment.getString(
                                    R.string.paste_recommendation_accept
                                ),
                                acceptAction = fragment.getString(
                                    R.string.paste_recommendation_changesClose
                                ),
                                left = MealActionCallback(fragment, meal, 0),
                                right = MealActionCallback(fragment, meal, 1),
                                close = ProviderSwitch(
                                    15
                                ),
                                cancelable = true
                            )
                        )
                    }
                }

                else -> {
                    val view = p1 as View
                    // Clearing is ignored while the view model is processing, so no event is
                    // logged and the popup stays open.
                    if (!fragment.builderViewModel.isProcessing) {
                        fragment.draletoAnalyticsManager.logMealMenuAction(
                            "clear"
                        )
                        Log.d("MenuAction", "Clear Meal Clicked. Meal ID: ${meal.uid}")
                        val viewModel = fragment.builderViewModel
                        val viewModelScope = viewModel.viewModelScope
                        val ioDispatcher = Dispatchers.IO

                        // Deleting the meal's foods runs on the IO dispatcher in the view model's
                        // scope. The popup closes right away without waiting for the deletion to
                        // finish.
                        viewModelScope.launch(ioDispatcher) {
                            viewModel.deleteAllFoodForMeal(meal, isCopying = false)
                        }
                        fragment.dismissPopup()
                    }
                }
            }
    }
}
