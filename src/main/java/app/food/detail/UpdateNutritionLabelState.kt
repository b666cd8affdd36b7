/*
 * Turns a nutrition label into display strings, emits each to its own flow, then writes them with
 * the label into uiState. Calories go through kcalToKj when NavigationHelper.usesImperial is true
 * for the user, and are shown whole or with one decimal depending on compactFormat. Macros become
 * whole numbers only when roundSmallValues is set and the value exceeds 1. The number picker title
 * is regenerated from the food with the volume state's imperial flag.
 */
package app.food.detail

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import navigation.NavigationHelper
import kotlinx.coroutines.flow.update
import app.utils.AppUtils

suspend fun UpdateNutritionLabelState(
    user: User,
    compactFormat: Boolean,
    label: NutritionLabel,
    viewModel: FoodViewModel,
    roundSmallValues: Boolean,
    food: Food
) {
    val usesImperial = NavigationHelper.usesImperial(user)

    // The kJ conversion is chosen by the same imperial flag, not by a separate energy setting.
    val caloriesText = if (usesImperial) {
        val convertedCalories = AppUtils.kcalToKj(label.calories)
        if (compactFormat) {
            AppUtils.roundToWhole(convertedCalories).toString()
        } else {
            AppUtils.formatDecimals(convertedCalories, 1)
        }
    } else {
        if (compactFormat) {
            AppUtils.roundToWhole(label.calories).toString()
        } else {
            AppUtils.formatDecimals(label.calories, 1)
        }
    }

    // Only values above 1 are rounded to whole numbers; smaller ones keep one decimal
    val proteinsText = if (roundSmallValues && label.proteins > 1) AppUtils.roundToWhole(label.proteins).toString() else AppUtils.formatDecimals(label.proteins, 1)
    // With roundSmallValues set, carbs of 0.4 keep one decimal while 12.6 goes through
    // roundToWhole.
    val carbsText = if (roundSmallValues && label.carbs > 1) AppUtils.roundToWhole(label.carbs).toString() else AppUtils.formatDecimals(label.carbs, 1)
    val fatsText = if (roundSmallValues && label.fats > 1) AppUtils.roundToWhole(label.fats).toString() else AppUtils.formatDecimals(label.fats, 1)

    // The separate flows receive their text before uiState changes, in this fixed order.
    viewModel.caloriesLabelFlow.emit(caloriesText)
    viewModel.proteinsLabelFlow.emit(proteinsText)
    viewModel.carbsLabelFlow.emit(carbsText)
    viewModel.fatsLabelFlow.emit(fatsText)
    viewModel.nutritionLabelFlow.emit(label)

    viewModel.uiState.update {
        // Read inside the lambda, so a rerun of update after a concurrent change reads it again.
        val isImperial = viewModel.volumeUiState.value.isImperialVolumeMass()
        it.copy(
            nutritionLabel = label,
            calories = caloriesText,
            proteins = proteinsText,
            carbs = carbsText,
            fats = fatsText,
            numberPickerTitle = food.generateNumberForMainPortion(isImperial)
        )
    }
}
