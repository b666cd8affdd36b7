/*
 * Recalculates a food's nutrition figures after the user edits one nutrient value, and only for
 * premium users. The current food from foodFlow is deep-copied, and a new raw serving count is
 * derived from the edited amount. A count containing a slash is kept as typed; any other count
 * becomes the selected serving number formatted to three decimals. The label is then computed from
 * that copy. Every nutrient except the edited one is pushed to its own flow and into uiState.
 * Last, the copy, the serving string and the label are emitted, and loaded is set.
 */
package app.food.detail

import android.util.Log
import app.common.deepCopy
import countries.CountryCodes
import utils.containsSlash
import app.user.isImperial
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import app.utils.AppUtils

suspend fun FoodViewModel.updateNutritionLabel(
    user: User,
    viewModel: FoodViewModel,
    amount: Double,
    caloriesInt: Double,
    typeEat: String
) {
    // Non-premium users get no recalculation, so the flows, uiState and the loaded flag are left
    // unchanged.
    if (!user.isPremium) return

    // All the mutations below act on this copy; other readers of foodFlow only see them when the
    // copy is emitted at the end.
    val food = viewModel.foodFlow.value?.let { it.deepCopy() as Food }

    // With no food loaded yet, the function returns before anything is emitted.
    if (food == null) return

    food.selectedNumberOfServingType = "number"
    // The serving calculation gets a flag for whether the user's country appears in
    // CountryCodes.codes().
    val isCountryListed = user.country in CountryCodes.codes()

    // The raw serving count is derived from the edited amount, the calorie figure and the tag of
    // the edited nutrient.
    food.selectedNumberOfServingsRaw = food.setSelectedNumberOfServingRawByNutritionValue(
        amount, caloriesInt, typeEat, isCountryListed
    )

    // A fraction string containing a slash, such as "1/2", passes through verbatim. Any other
    // result is replaced by selectedNumberOfServing formatted to three decimals.
    val servingRaw = if (food.selectedNumberOfServingsRaw.containsSlash()) {
        food.selectedNumberOfServingsRaw
    } else {
        food.selectedNumberOfServingType = "number"
        println("SELECTED SERVING NEW")
        println(food.selectedServing.name)

        val numberValue =
            if (food.selectedServing.name.trim() == "g") {
                AppUtils.formatDecimals(food.selectedNumberOfServing, 3)
            } else {
                AppUtils.formatDecimals(food.selectedNumberOfServing, 3)
            }

        numberValue
    }

    // The normalised string is written back, so the fraction check below and the value emitted on
    // servingsRawFlow agree.
    food.selectedNumberOfServingsRaw = servingRaw
    // The main portion text shows a fraction exactly as typed. Otherwise it shows the validated
    // serving number to three decimals.
    val mainPortionMeasureValue =
        if (food.selectedNumberOfServingsRaw.containsSlash()) {
            servingRaw
        } else {
            AppUtils.formatDecimals(food.selectedNumberOfServingValidatedByServing, 3)
        }

    Log.d("CollapsingToolbaFood", "setting new food")
    // The label is computed from the mutated copy, so it reflects the new serving count rather
    // than the one still in foodFlow.
    val nutritionLabel = food.fetchNutritionLabelCalculated()
    // For imperial users the calorie value goes through kcalToKj before being rounded to a whole
    // number. For everyone else it is rounded directly.
    val calories = if (user.isImperial()) {
        AppUtils.roundToWhole(AppUtils.kcalToKj(nutritionLabel.calories)).toString()
    } else {
        AppUtils.roundToWhole(nutritionLabel.calories).toString()
    }
    // Every nutrient field except the one named by typeEat is refreshed.
    when (typeEat) {
        "TAG_FATS" -> {
            // Proteins and carbs are published at one decimal and calories as the whole-number
            // string. Fats keep their current flow value and UI text.
            viewModel.caloriesFlow.emit(calories)
            viewModel.proteinsFlow.emit(
                AppUtils.formatDecimals(
                    nutritionLabel.proteins,
                    1
                )
            )
            viewModel.carbsFlow.emit(
                AppUtils.formatDecimals(
                    nutritionLabel.carbs,
                    1
                )
            )
            // The new state is built from uiState.value as read at this moment, and
            // mainPortionMeasureNumber depends on that state's isImperialVolumeMass.
            viewModel.updateUiState(
                viewModel.uiState.value.copy(
                    nutritionLabel = nutritionLabel,
                    caloriesWithCommaOrPointCalculated = calories,
                    proteinWithCommaOrPointCalculated = AppUtils.formatDecimals(
                        nutritionLabel.proteins,
                        1
                    ),
                    carbsWithCommaOrPointCalculated = AppUtils.formatDecimals(
                        nutritionLabel.carbs,
                        1
                    ),
                    mainPortionMeasureWithCommaOrPoint = mainPortionMeasureValue,
                    mainPortionMeasureNumber = food.generateNumberForMainPortion(
                        viewModel.uiState.value.isImperialVolumeMass()
                    )
                )
            )
        }

        "TAG_PROTEINS" -> {
            // Carbs and fats are published at one decimal, and the proteins flow and text stay as
            // they are.
            viewModel.caloriesFlow.emit(calories)
            viewModel.carbsFlow.emit(
                AppUtils.formatDecimals(
                    nutritionLabel.carbs,
                    1
                )
            )
            viewModel.fatsFlow.emit(
                AppUtils.formatDecimals(
                    nutritionLabel.fats,
                    1
                )
            )
            viewModel.updateUiState(
                viewModel.uiState.value.copy(
                    nutritionLabel = nutritionLabel,
                    caloriesWithCommaOrPointCalculated = calories,
                    carbsWithCommaOrPointCalculated = AppUtils.formatDecimals(
                        nutritionLabel.carbs,
                        1
                    ),
                    fatsWithCommaOrPointCalculated = AppUtils.formatDecimals(
                        nutritionLabel.fats,
                        1
                    ),
                    mainPortionMeasureWithCommaOrPoint = mainPortionMeasureValue,
                    mainPortionMeasureNumber = food.generateNumberForMainPortion(
                        viewModel.uiState.value.isImperialVolumeMass()
                    )
                )
            )
        }

        "TAG_CALORIES" -> {
            // Calories are neither emitted nor written to caloriesWithCommaOrPointCalculated here.
            // Only proteins, carbs and fats are refreshed.
            viewModel.proteinsFlow.emit(
                AppUtils.formatDecimals(
                    nutritionLabel.proteins,
                    1
                )
            )
            viewModel.carbsFlow.emit(
                AppUtils.formatDecimals(
                    nutritionLabel.carbs,
                    1
                )
            )
            viewModel.fatsFlow.emit(
                AppUtils.formatDecimals(
                    nutritionLabel.fats,
                    1
                )
            )
            viewModel.updateUiState(
                viewModel.uiState.value.copy(
                    nutritionLabel = nutritionLabel,
                    proteinWithCommaOrPointCalculated = AppUtils.formatDecimals(
                        nutritionLabel.proteins,
                        1
                    ),
                    carbsWithCommaOrPointCalculated = AppUtils.formatDecimals(
                        nutritionLabel.carbs,
                        1
                    ),
                    fatsWithCommaOrPointCalculated = AppUtils.formatDecimals(
                        nutritionLabel.fats,
                        1
                    ),
                    mainPortionMeasureWithCommaOrPoint = mainPortionMeasureValue,
                    mainPortionMeasureNumber = food.generateNumberForMainPortion(
                        viewModel.uiState.value.isImperialVolumeMass()
                    )
                )
            )
        }

        "TAG_CARBS" -> {
            // Proteins and fats are published at one decimal along with calories, while the carbs
            // value is left as it is.
            viewModel.caloriesFlow.emit(calories)
            viewModel.proteinsFlow.emit(
                AppUtils.formatDecimals(
                    nutritionLabel.proteins,
                    1
                )
            )
            viewModel.fatsFlow.emit(
                AppUtils.formatDecimals(
                    nutritionLabel.fats,
                    1
                )
            )
            viewModel.updateUiState(
                viewModel.uiState.value.copy(
                    nutritionLabel = nutritionLabel,
                    caloriesWithCommaOrPointCalculated = calories,
                    proteinWithCommaOrPointCalculated = AppUtils.formatDecimals(
                        nutritionLabel.proteins,
                        1
                    ),
                    fatsWithCommaOrPointCalculated = AppUtils.formatDecimals(
                        nutritionLabel.fats,
                        1
                    ),
                    mainPortionMeasureWithCommaOrPoint = mainPortionMeasureValue,
                    mainPortionMeasureNumber = food.generateNumberForMainPortion(
                        viewModel.uiState.value.isImperialVolumeMass()
                    )
                )
            )
        }
    }
    // This runs for any typeEat, so an unmatched tag still emits the food, serving string and
    // label while skipping all per-nutrient flows and the uiState update.
    viewModel.foodFlow.emit(food)
    viewModel.servingsRawFlow.emit(servingRaw)
    viewModel.labelFlow.emit(nutritionLabel)
    // The loaded flag is set only after every emit above has completed.
    viewModel.loaded = true
}
