/*
 * Runs one of three actions for a food shown on the detail fragment, chosen by branch. Branch 0
 * turns the food's calculated nutrition label and first custom serving into a CreateFoodUIState of
 * formatted strings with units. It pushes that state to the plan view model and logs an analytics
 * event. Branch 1 sets the food view model to loading and shows the edited snackbar. Any other
 * branch calls ViewUtils.showWithProvider for logged-in users; for guests, it selects the food and
 * observes a liveData built from FetchListFlowContinuation with a FoodEditObserver.
 */
package app.food.detail

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.liveData
import utils.NullChecks
import utils.ViewUtils
import app.database.tab.FetchListFlowContinuation
import category.FoodCategory
import app.nutrition.createfood.CreateFoodNutrientItem
import app.nutrition.createfood.CreateFoodNutrients
import app.nutrition.createfood.CreateFoodUIState
import app.nutrition.createfood.formatDouble
import app.paywall.ProviderSwitch
import app.text.extractDecimals
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientUnit
import app.utils.AppUtils

class FoodEditAction(
    val screen: FoodDetailFragment,
    val food: Food,
    val branch: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (branch) {
            0 -> {
                val planViewmodel = screen.planViewModel()
                // mUserViewModel!! throws if the fragment has no user view model, so this branch
                // needs it set before it runs.
                val userViewModel = screen.mUserViewModel!!
                val context = screen.requireContext()

                Log.d("CreateFood", "Fetch Food for Editing")
                Log.d("CreateFood", food.toString())
                // Only the first custom serving fills the serving fields. With no custom servings,
                // the name, unit and size below all become empty strings.
                val serving: Serving? = food.servingsCustom.firstOrNull()
                val nutritionLabel = food.fetchNutritionLabelCalculated()
                val nutrients = nutritionLabel.nutrients

                // isMetric is a nullable Boolean, and both checks below compare it with true. A
                // null preference therefore behaves like false and gives kcal.
                val isMetric = userViewModel.preferences?.metricPreferences?.isKj
                val nutrientMG: NutrientUnit = NutrientUnit.MG
                val nutrientG: NutrientUnit = NutrientUnit.G

                // If the nutrient entry has no calorie size, nutritionLabel.calories is used in
                // both modes, converted to kJ when kJ is preferred.
                val calViewText =
                    if (isMetric == true) {
                        val calValue =
                            nutrients?.calories?.size?.let { AppUtils.kcalToKj(it) }
                                ?: AppUtils.kcalToKj(nutritionLabel.calories)
                        formatDouble(calValue)
                    } else {
                        val calValue = nutrients?.calories?.size ?: nutritionLabel.calories
                        formatDouble(calValue)
                    }
                // Sodium or salt text and whether it is given in milligrams
                val sodiumOrSaltLabel =
                    NutritionLabel.fetchSodiumOrSaltLabel(
                        nutrients?.sodium?.size,
                        nutrients?.salt?.size,
                        userViewModel.country,
                    )
                // calType must use the same isMetric == true test as calViewText, so the shown
                // number and its unit always agree.
                val calType =
                    if (isMetric == true) {
                        NutrientUnit.KJ
                    } else {
                        NutrientUnit.KCAL
                    }

                // Protein, carbs and fat are formatted directly from the entry size or the label
                // total, with no empty-string case. Saturated fat, trans fat, fiber and sugar fall
                // back to label values and turn blank only when both are null. Cholesterol, added
                // sugar and every vitamin and mineral have no label fallback, so a missing entry
                // leaves that field as an empty string.
                val nutrients2 =
                    CreateFoodNutrients(
                        calories =
                            CreateFoodNutrientItem(
                                value = calViewText,
                                type = calType,
                            ),
                        protein =
                            CreateFoodNutrientItem(
                                value = formatDouble(nutrients?.protein?.size ?: nutritionLabel.proteins),
                                type = nutrientG,
                            ),
                        carbs =
                            CreateFoodNutrientItem(
                                value = formatDouble(nutrients?.carbs?.size ?: nutritionLabel.carbs),
                                type = nutrientG,
                            ),
                        fat =
                            CreateFoodNutrientItem(
                                value = formatDouble(nutrients?.fat?.size ?: nutritionLabel.fats),
                                type = nutrientG,
                            ),
                        saturatedFat =
                            CreateFoodNutrientItem(
                                value =
                                    (nutrients?.satFat?.size ?: nutritionLabel.satFats)?.let {
                                        // For example, with no satFat entry and a label satFats of
                                        // 1.5, the text is formatDouble(1.5). When both are null,
                                        // the let is skipped and the field is blank.
                                        formatDouble(
                                            it,
                                        )
                                    } ?: "",
                                type = nutrientG,
                            ),
                        transFat =
                            CreateFoodNutrientItem(
                                value =
                                    (nutrients?.transFat?.size ?: nutritionLabel.transFats)?.let {
                                        // Trans fat follows the same rule: the entry size first,
                                        // then the label's transFats, then an empty string.
                                        formatDouble(
                                            it,
                                        )
                                    } ?: "",
                                type = nutrientG,
                            ),
                        cholesterol =
                            CreateFoodNutrientItem(
                                value = nutrients?.cholesterol?.size?.let { formatDouble(it) } ?: "",
                                type = nutrientMG,
                            ),
                        fiber =
                            CreateFoodNutrientItem(
                                value = (nutrients?.fiber?.size ?: nutritionLabel.fiber)?.let { formatDouble(it) } ?: "",
                                type = nutrientG,
                            ),
                        sugar =
                            CreateFoodNutrientItem(
                                value = (nutrients?.sugars?.size ?: nutritionLabel.sugars)?.let { formatDouble(it) } ?: "",
                                type = nutrientG,
                            ),
                        addedSugar =
                            CreateFoodNutrientItem(
                                value = nutrients?.addedSugars?.size?.let { formatDouble(it) } ?: "",
                                type = nutrientG,
                            ),
                        sodium =
                            CreateFoodNutrientItem(
                                value = sodiumOrSaltLabel.first.extractDecimals(),
                                type =
                                    if (sodiumOrSaltLabel.third) {
                                        // The third element of the sodium-or-salt triple chooses
                                        // the unit: true gives MG and false gives G. The value is
                                        // the first element reduced by extractDecimals, so the
                                        // number and unit come from the same triple.
                                        nutrientMG
                                    } else {
                                        nutrientG
                                    },
                            ),
                        vitaminA =
                            CreateFoodNutrientItem(
                                value = nutrients?.vitaminA?.size?.let { formatDouble(it) } ?: "",
                                type = NutrientUnit.MCG,
                            ),
                        vitaminC =
                            CreateFoodNutrientItem(
                                value = nutrients?.vitaminC?.size?.let { formatDouble(it) } ?: "",
                                type = nutrientMG,
                            ),
                        vitaminD =
                            CreateFoodNutrientItem(
                                value = nutrients?.vitaminD?.size?.let { formatDouble(it) } ?: "",
                                type = NutrientUnit.MCG,
                            ),
                        vitaminE =
                            CreateFoodNutrientItem(
                                value = nutrients?.vitaminE?.size?.let { formatDouble(it) } ?: "",
                                type = nutrientMG,
                            ),
                        vitaminK =
                            CreateFoodNutrientItem(
                                value = nutrients?.vitaminK?.size?.let { formatDouble(it) } ?: "",
                                type = NutrientUnit.MCG,
                            ),
                        thiamin =
                            CreateFoodNutrientItem(
                                value = nutrients?.vitaminB1?.size?.let { formatDouble(it) } ?: "",
                                type = nutrientMG,
                            ),
                        riboflavin =
                            CreateFoodNutrientItem(
                                value = nutrients?.vitaminB2?.size?.let { formatDouble(it) } ?: "",
                                type = nutrientMG,
                            ),
                        niacin =
                            CreateFoodNutrientItem(
                                value = nutrients?.vitaminB3?.size?.let { formatDouble(it) } ?: "",
                                type = nutrientMG,
                            ),
                        pantothenicAcid =
                            CreateFoodNutrientItem(
                                value = nutrients?.vitaminB5?.size?.let { formatDouble(it) } ?: "",
                                type = nutrientMG,
                            ),
                        vitaminB6 =
                            CreateFoodNutrientItem(
                                value = nutrients?.vitaminB6?.size?.let { formatDouble(it) } ?: "",
                                type = nutrientMG,
                            ),
                        vitaminB12 =
                            CreateFoodNutrientItem(
                                value = nutrients?.vitaminB12?.size?.let { formatDouble(it) } ?: "",
                                type = NutrientUnit.MCG,
                            ),
                        folate =
                            CreateFoodNutrientItem(
                                value = nutrients?.folate?.size?.let { formatDouble(it) } ?: "",
                                type = NutrientUnit.MCG,
                            ),
                        calcium =
                            CreateFoodNutrientItem(
                                value = nutrients?.calcium?.size?.let { formatDouble(it) } ?: "",
                                type = nutrientMG,
                            ),
                        iron =
                            CreateFoodNutrientItem(
                                value = nutrients?.iron?.size?.let { formatDouble(it) } ?: "",
                                type = nutrientMG,
                            ),
                        magnesium =
                            CreateFoodNutrientItem(
                                value = nutrients?.magnesium?.size?.let { formatDouble(it) } ?: "",
                                type = nutrientMG,
                            ),
                        phosphorus =
                            CreateFoodNutrientItem(
                                value = nutrients?.phosphorus?.size?.let { formatDouble(it) } ?: "",
                                type = nutrientMG,
                            ),
                        potassium =
                            CreateFoodNutrientItem(
                                value = nutrients?.potassium?.size?.let { formatDouble(it) } ?: "",
                                type = nutrientMG,
                            ),
                        zinc =
                            CreateFoodNutrientItem(
                                value = nutrients?.zinc?.size?.let { formatDouble(it) } ?: "",
                                type = nutrientMG,
                            ),
                        selenium =
                            CreateFoodNutrientItem(
                                value = nutrients?.selenium?.size?.let { formatDouble(it) } ?: "",
                                type = NutrientUnit.MCG,
                            ),
                        copper =
                            CreateFoodNutrientItem(
                                value = nutrients?.copper?.size?.let { formatDouble(it) } ?: "",
                                type = NutrientUnit.MCG,
                            ),
                        manganese =
                            CreateFoodNutrientItem(
                                value = nutrients?.manganese?.size?.let { formatDouble(it) } ?: "",
                                type = nutrientMG,
                            ),
                    )
                // Publishing this state fills the edit sheet. It sets the edit title string,
                // points editingFood at this food, uses the first barcode or an empty string,
                // resolves the category with FoodCategory.findCategory, and formats the serving
                // size only when the serving has one.
                planViewmodel.updateMealUiState(
                    CreateFoodUIState(
                        sheetTitle = context.getString(R.string.menu_nav_item_title_edit),
                        editingFood = food,
                        brand = food.brand,
                        name = food.name,
                        category = FoodCategory.findCategory(food.category),
                        barcode = food.barCodes.firstOrNull() ?: "",
                        servingName = serving?.name ?: "",
                        servingUnit = serving?.unit ?: "",
                        servingSize = serving?.size?.let { formatDouble(it) } ?: "",
                        nutrients = nutrients2,
                    ),
                )
                // The event's source comes from screen.foodItem, not from the food given to this
                // action. The event also records the premium flag as read at tap time.
                val draletoAnalyticManager = screen.draletoAnalyticManager
                // This is a second !! on mUserViewModel, so it relies on the same non-null user
                // view model as above.
                val premium = screen.mUserViewModel!!.isPremium()
                draletoAnalyticManager.logFoodCardTapThreeDots(
                    "edit",
                    screen.foodItem.fetchFoodSourceForEvent(),
                    premium,
                )
            }
            // This branch does no nutrient work. It only changes loading on the food view model
            // and hands this food to the fragment's snackbar.
            1 -> {
                // Loading is switched on before the snackbar is requested. Nothing in this class
                // switches it back off.
                screen.foodViewModel().setLoading(true)
                screen.showFoodEditedSnackbar(food)
            }
            else -> {
                val userLoggedIn = screen.sharedPreferences.isLoggedIn()
                // Logged-in users stop here with ViewUtils.showWithProvider and
                // ProviderSwitch(15). Only users who are not logged in go on to select the item
                // and start the list fetch.
                if (userLoggedIn) {
                    ViewUtils.showWithProvider(screen, ProviderSwitch(15))
                } else {
                    val viewmodel = screen.planViewModel()
                    // requireNonNull checks the food before the cast. The cast to RegularItem then
                    // throws ClassCastException if this Food is not a RegularItem.
                    val item = NullChecks.requireNonNull(food)

                    val rItem = item as RegularItem
                    // The selected item is set on the plan view model before the liveData is built
                    // and observed.
                    viewmodel.selectedItem.value = rItem
                    val listViewmodel = screen.planViewModel()
                    // The liveData builder runs FetchListFlowContinuation, given the plan view
                    // model and a null argument, in that view model's coroutine context. The block
                    // starts once the liveData has an active observer.
                    val regularToDatabase =
                        liveData(
                            listViewmodel.coroutineContext,
                            block = FetchListFlowContinuation(listViewmodel, null),
                        )
                    // viewLifecycleOwner ties the observer to the fragment's view, so it is
                    // removed when the view is destroyed. Reaching this line while the fragment
                    // has no view throws.
                    val lifecycle: LifecycleOwner = screen.viewLifecycleOwner
                    // FoodEditObserver receives this fragment, the same food and the value 1 for
                    // each emission of the fetch.
                    regularToDatabase.observe(
                        lifecycle,
                        FoodEditObserver(screen, food, 1),
                    )
                }
            }
        }
    }
}
