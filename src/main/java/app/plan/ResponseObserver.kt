/*
 * Observes the response of a meal item lookup and opens the matching food or recipe screen, hosted
 * by either the plan fragment or the blog fragment. viewType picks the host: 0 means a
 * PlanFragment, and any other value means a BlogFragment, with the fragment cast to match. A
 * successful response navigates according to the item's kind. An error is reported to Crashlytics
 * with the constructor's identifiers attached.
 */
package app.plan

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment
import com.dalrivo.technologies.Draleto.refactor.ui.universalSearch.BlogFragment
import utils.ViewUtils

class ResponseObserver(
    private val fragment: Fragment,
    private val isBuilderRecipeEdit: Boolean,
    private val customUserId: String,
    private val mealItemFirestore: String,
    private val isRecipeMealItem: Boolean,
    private val viewType: Int
) : Observer<Any> {
    override fun onChanged(response: Any) {
        when (viewType) {
            0 -> {
                // These casts throw ClassCastException if the observed value is not a Response.
                val responseData = response as Response<*>
                val fragment = fragment as PlanFragment
                // Loading is cleared before the response is examined, so it ends on success and on
                // error alike. If there is no plan state, the UI state is left untouched.
                val currentState = fragment.planViewModel.userStateFlow.value.planState?.copy(isLoading = false)
                currentState?.let {
                    fragment.mPlanViewmodel.updateUiState(it)
                }
                when (responseData) {
                    is Response.Success -> {
                        val item = responseData.data as MealItem
                        // Only Food and Recipe navigate; any other MealItem subtype is ignored
                        // without a message.
                        when (item) {
                            is Food -> {
                                ViewUtils.navigateToFood(
                                    fragment = fragment,
                                    food = item,
                                    actionType = 2,
                                )
                            }

                            is Recipe -> {
                                ViewUtils.navigateToRecipe(
                                    fragment,
                                    recipe = item, isBuilderRecipeEdit, calledFrom = "dynamicLink"
                                )
                            }

                            else -> {}
                        }
                    }

                    is Response.Error -> {
                        // The custom keys are set before recordException, so the recorded
                        // exception carries them.
                        FirebaseCrashlytics.getInstance().setCustomKey("customUserId", customUserId)
                        FirebaseCrashlytics.getInstance().setCustomKey("mealItemFirestore", mealItemFirestore)
                        FirebaseCrashlytics.getInstance().setCustomKey("isRecipeMealItem", isRecipeMealItem)

                        FirebaseCrashlytics.getInstance().recordException(responseData.failure)
                    }
                }
            }

            else -> {
                // This branch leaves the plan loading state alone and only navigates or reports.
                val responseData = response as Response<*>
                val fragment = fragment as BlogFragment
                when (responseData) {
                    is Response.Success -> {
                        val item = responseData.data as MealItem
                        when (item) {
                            is Food -> {
                                ViewUtils.navigateToFood(
                                    fragment = fragment,
                                    food = item,
                                    actionType = 4,
                                )
                            }

                            is Recipe -> {
                                // Blog recipes open in the editable recipe screen, with
                                // isBuilderRecipeEdit passed as isCustomInsert.
                                ViewUtils.navigateToEditableRecipe(
                                    fragment = fragment,
                                    recipe = item, isCustomInsert = isBuilderRecipeEdit, editable = true, calledFrom = "learn",
                                )
                            }

                            else -> {}
                        }
                    }

                    is Response.Error -> {
                        FirebaseCrashlytics.getInstance().setCustomKey("customUserId", customUserId)
                        FirebaseCrashlytics.getInstance().setCustomKey("mealItemFirestore", mealItemFirestore)
                        FirebaseCrashlytics.getInstance().setCustomKey("isRecipeMealItem", isRecipeMealItem)

                        FirebaseCrashlytics.getInstance().recordException(responseData.failure)
                    }
                }
            }
        }
    }
}
