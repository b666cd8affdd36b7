/*
 * Reacts to values from the fragment's flows, with kind selecting the reaction: 0 applies an
 * edited food from the UI state, 1 handles a saved-food signal, 2 and 3 close the sheet, 4 deletes
 * the food, and any other kind shows the value as a snackbar message. Each branch returns at once
 * on a null value and casts to its expected type, so a value of another type throws
 * ClassCastException. Several branches reset their own source to null after acting, and because
 * nulls are ignored, that reset does not run the handler again.
 */
package app.food.detail

import app.nutrition.createfood.CreateFoodUIState
import utils.NullChecks
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.RepetitiveRegularItem
import kotlinx.coroutines.flow.FlowCollector

// Handles the values of one of the fragment's flows, chosen by kind
class FoodSheetEventHandler(
    private val fragment: FoodDetailFragment,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A null foodUpdated means no pending edit, so ordinary UI state emissions pass
                // through untouched.
                val updated = (value as CreateFoodUIState).foodUpdated ?: return

                val f = fragment
                f.foodItem = updated
                f.prepareFoodForEditing()

                f.foodViewModel().setFood(
                    NullChecks.copyOf(f.foodItem),
                    false,
                    f.mUserViewModel!!
                )

                f.loadFoodDetails()
                ViewUtils.showMessage(
                    f,
                    fragment.getString(R.string.successfully_food_edit)
                )

                // Clear the consumed update from the UI state
                f.planViewModel().setUiState(
                    f.planViewModel().getUiState().value?.copy(foodUpdated = null)!!
                )
                Unit
            }

            1 -> {
                (value as Boolean?) ?: return

                val f = fragment
                // Clears the saved signal before acting on it; the null this produces is skipped
                // by the check above.
                f.mPlanViewmodel.setFoodSaved(null)

                val saved = f.foodViewModel().getFoodState().value
                if (saved != null && !f.isFromSearch() && !f.isProcessing.value) {
                    if (!saved.isGeneratedByAI() && !f.isPurchased()) {
                        f.onFoodSelected(saved, "food")
                    }
                }
                Unit
            }

            2 -> {
                (value as RepetitiveRegularItem?) ?: return

                fragment.also { f ->
                    f.planViewModel().getDismissEvent().value = null
                    f.dismiss()
                }
                Unit
            }

            3 -> {
                (value as Boolean?) ?: return

                fragment.also { f ->
                    f.dismiss()
                    f.planViewModel().getRemoveEvent().value = null
                }
                Unit
            }

            4 -> {
                (value as Int?) ?: return
                // Only a non-null value matters; the integer itself is never read.
                fragment.deleteFood(false)
                Unit
            }

            else -> {
                val message = (value as String?) ?: return

                fragment.also { f ->
                    val coordinator = f.binding!!.getRoot()
                    ViewUtils.showSnackbar(f, coordinator, message, null, false, null, 100)
                    f.planViewModel().setMessage(null)
                }
                Unit
            }
        }
    }
}
