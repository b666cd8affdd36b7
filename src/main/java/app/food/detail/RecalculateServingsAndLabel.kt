/*
 * When a number change was applied, recomputes the food's raw servings text, then publishes the
 * food and formats its nutrition label. The count is the selected number divided by a quantity
 * parsed from the selected serving, or by the serving's size when none parses. It is formatted to
 * three decimals and turned into a fraction string only for the fraction type. Label formatting is
 * launched in viewModelScope on Dispatchers.IO, so this returns before the label flows update.
 */
package app.food.detail

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import util.parseServingQuantity
import util.toFractionString
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.utils.AppUtils

suspend fun RecalculateServingsAndLabel(
    appliedNumberChange: Boolean,
    food: Food,
    viewModel: FoodViewModel,
    user: User,
    compactFormat: Boolean,
    roundSmallValues: Boolean
) {
    if (appliedNumberChange) {
        val servingInfo = food.selectedServing.parseServingQuantity()
        // A non-null second element means a quantity was parsed from the serving text.
        if (servingInfo.second != null) {
            val result = food.selectedNumberOfServing / (servingInfo.second ?: 1.0)
            // A NaN quotient leaves the previous raw text untouched.
            if (!result.isNaN()) {
                val numberOfServings = AppUtils.formatDecimals(result, 3)
                if (food.selectedNumberOfServingType == "fraction") {
                    food.selectedNumberOfServingsRaw = numberOfServings.toFractionString()
                } else {
                    food.selectedNumberOfServingsRaw = numberOfServings
                }
            }
        } else {
            // Without a parsed quantity, only a default serving with size above 1 divides the
            // count, e.g. 4 over size 2 gives 2.
            if (food.selectedServing.validateIfItIsServingsDefault() && (food.selectedServing.size > 1)) {
                val result = food.selectedNumberOfServing / food.selectedServing.size
                if (!result.isNaN()) {
                    val numberOfServings = AppUtils.formatDecimals(result, 3)
                    if (food.selectedNumberOfServingType == "fraction") {
                        food.selectedNumberOfServingsRaw = numberOfServings.toFractionString()
                    } else {
                        food.selectedNumberOfServingsRaw = numberOfServings
                    }
                }
            }
        }
    }
    // The food is emitted whether or not the count was recomputed.
    viewModel.mutableSelectedFoodFlow.emit(food)
    val label = food.fetchNutritionLabelCalculated()
    // A null label skips all label text updates.
    if (label != null) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            UpdateNutritionLabelState(user, compactFormat, label, viewModel, roundSmallValues,food)
        }
    }
}
