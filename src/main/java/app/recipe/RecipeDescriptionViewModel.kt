/*
 * Turns a Recipe into the display state for the recipe description sheet and holds that state in a
 * StateFlow. buildRecipeUiState first scales the ingredients. It then splits each portion text
 * into amount and description, labels the cooking state, and formats the four nutrition values as
 * strings. It returns a copy of the current state without storing it, so callers pass the result
 * to updateRecipeUiState or updateUiState. startLoading marks loading both in the state and in a
 * separate Boolean flow.
 */
package app.recipe

import android.content.Context
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.ChangeMacroValueData
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeIngredientUiState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import app.recipes.RecipeDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import app.analytics.AnalyticsLogger
import mappers.DailyRecordMapperContext
import app.utils.AppUtils

class RecipeDescriptionViewModel(val repository: RecipeDataSource) : BaseViewModel () {

    /**
     * Single mutable holder of the sheet state; exposedState and uiState are read-only views of
     * this same flow.
     */
    private val _uiState : MutableStateFlow<RecipeUiState> = MutableStateFlow(RecipeUiState())
    val exposedState : StateFlow<RecipeUiState> = _uiState

    /**
     * Loading flag kept apart from the state's isLoading; startLoading sets both, and nothing in
     * this class sets them back to false.
     */
    private val _loadingState = MutableStateFlow<Boolean>(false)
    val exposedLoadingState : StateFlow<Boolean> = _loadingState

    var isUpdating: Boolean = false

    /** Set when the recipe's picture should be loaded again; the sheet clears it. */
    val refreshRequested: MutableStateFlow<Boolean> = MutableStateFlow(false)

    fun startLoading() {
        _uiState.update { it.copy(isLoading = true) }
        _loadingState.update{ true }
    }
    /**
     * Replaces the whole state with the given value instead of merging it, so every field comes
     * from the passed copy.
     */
    fun updateRecipeUiState(recipeUiStateCopy : RecipeUiState) {
        _uiState.update { recipeUiStateCopy }
    }
    /** The same state under the names the recipe bottom sheet uses (uiState / updateUiState). */
    val uiState: StateFlow<RecipeUiState> get() = exposedState
    fun updateUiState(state: RecipeUiState) = updateRecipeUiState(state)

    /**
     * Only the isProcessing flag is cleared; every other field of the state is kept.
     */
    fun clearRecipeUiState() {
        _uiState.update { it.copy(isProcessing = false) }
    }
    fun resetRecipeUiState() {
        _uiState.update { it.copy(isProcessing = false) }
    }
    fun buildRecipeUiState(context: Context, appLanguage: String, recipe: Recipe, _useMainPortions : Boolean, _useKilocalories: Boolean, changeMacroData : ChangeMacroValueData?, roundValues: Boolean, refactorText: DailyRecordMapperContext): RecipeUiState {
        // Ingredient values are scaled to the recipe serving and number of servings first, and
        // this scaled list feeds both the ingredient rows and the nutrition label below.
        val ingredients = recipe.updatingFoodValuesByRecipeServingAndNumberOfServings()
        val recipeServingDescription = recipe.generateNumberForMainPortion(_useMainPortions)
        val ingredientsList = ingredients.map { ingredient ->
            val portionCalculated = ingredient.generateNumberForMainPortion(_useMainPortions)
            val (serving,servingDescription) = splitPortionText(portionCalculated)
            RecipeIngredientUiState(
                id = ingredient.uniqueID,
                icon = ingredient.fetchIconResourceCategoryV2(context),
                title = if(ingredient.brand != null && ingredient.brand!!.isNotEmpty()){ ingredient.name }else { refactorText.formatText(ingredient.name, true)},
                subtitle = buildCookingStateLabel(ingredient, appLanguage == "EN", context),
                portion = serving,
                portionDescription = servingDescription,
                food = ingredient,
            )
        }
        val recipeNutritionLabel = recipe.fetchNutritionLabelCalculated(ingredients)

        // When changeMacroData targets calories, its newMacro is shown verbatim instead of the
        // computed value; the same per-tag override applies to proteins, carbs and fats below.
        val cal = if (changeMacroData?.tagMacro == "TAG_CALORIES") {
            changeMacroData.newMacro.toString()
        } else{
            // With roundValues, calories are always rounded to a whole number, whatever their
            // size, unlike the other three macros.
            if (roundValues) {
                if (_useKilocalories) {
                    AppUtils.roundToWhole(AppUtils.kcalToKj(recipeNutritionLabel.calories)).toString()
                }else { AppUtils.roundToWhole(recipeNutritionLabel.calories).toString() }
            } else {
                if (_useKilocalories ) {
                    AppUtils.formatDecimals(AppUtils.kcalToKj(recipeNutritionLabel.calories), 1)
                }else { AppUtils.formatDecimals(recipeNutritionLabel.calories, 1) }

            }
        }
        val pro = if(changeMacroData?.tagMacro == "TAG_PROTEINS"){
            changeMacroData.newMacro.toString()
        } else {
            // Rounding applies only above 1, so with roundValues 0.4 g still goes through
            // formatDecimals with one decimal, while 12.6 g goes through roundToWhole.
            if(roundValues && recipeNutritionLabel.proteins > 1) {
                AppUtils.roundToWhole(recipeNutritionLabel.proteins).toString()
            } else {
                AppUtils.formatDecimals(recipeNutritionLabel.proteins, 1)
            }
        }
        val carb =  if(changeMacroData?.tagMacro == "TAG_CARBS") {
            changeMacroData.newMacro.toString()
        } else {
            if(roundValues && recipeNutritionLabel.carbs > 1) {
                AppUtils.roundToWhole(recipeNutritionLabel.carbs).toString()
            } else {
                AppUtils.formatDecimals(recipeNutritionLabel.carbs, 1)
            }
        }
        val fat = if(changeMacroData?.tagMacro == "TAG_FATS") {
            changeMacroData.newMacro.toString()
        } else {
            if(roundValues && recipeNutritionLabel.fats > 1) {
                AppUtils.roundToWhole(recipeNutritionLabel.fats).toString()
            } else {
                AppUtils.formatDecimals(recipeNutritionLabel.fats, 1)
            }
        }

        AnalyticsLogger.log("recipeServingDescription=", recipeServingDescription, "FetchRecipeMainData")
        // Built from the current state, so fields such as isLoading carry over; nothing is written
        // to the flow here.
        return exposedState.value.copy(
            recipe = recipe,
            recipeServingDescription = recipeServingDescription,
            recipeIngredients = ingredientsList,
            recipeNutritionLabel =recipeNutritionLabel,
            changeMacro = changeMacroData != null,
            recipeCalorieFormat = cal,
            recipeProteinFormat = pro,
            recipeCarbsFormat = carb,
            recipeFatsFormat = fat,
        )
    }

    companion object {
        /**
         * Picks one of two label pairs: "Raw"/"Crudo" and "Boiled"/"Cocido" each map to two string
         * resources whose order depends on isEnglish, and the pair is returned joined as "(first
         * second)".
         */
        fun buildCookingStateLabel(food: Food, isEnglish: Boolean, context: Context): String {
            val es= context.getString(R.string.spanishLabel)
            val en= context.getString(R.string.englishLabel)
            val cooked = context.getString(2132017491)
            // Fall back to the food's own cooking state when none was selected
            val selectedState = if (food.selectedCokkingState.isEmpty()) food.cookingState else food.selectedCokkingState
            val output = when (selectedState) {
                "Raw", "Crudo" -> if (isEnglish) en to es else es to en
                "Boiled", "Cocido" -> if (isEnglish) cooked to es else es to cooked
                else -> return ""
            }
            return "(${output.first} ${output.second})"
        }
        /**
         * Splits at the first "(": "1 cup (240 g)" gives ("1 cup", "240 g"), while "100 g" gives
         * ("100 g", "").
         */
        fun splitPortionText(portionText: String): Pair<String, String> {
            val serving = if (portionText.contains("(")) {
                portionText.substringBefore("(").trim()
            } else {
                portionText
            }

            val servingDescription = if (portionText.contains("(")) {
                portionText
                    .substringAfter("(", portionText)
                    .replace(")", "")
                    .trim()
            } else {
                ""
            }

            return serving to servingDescription
        }
    }
}
