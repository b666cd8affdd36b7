/*
 * Turns a recipe's calculated nutrition label into four display strings held in caller-supplied
 * MutableState fields. Each update call reads the fat, carbs, protein and calories sizes, rounds
 * them, and writes gram-suffixed macro strings and a bare energy number; any null along the chain
 * yields 0.
 */
package app.meals.ui

import androidx.compose.runtime.MutableState
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientUnit
import java.util.ArrayList
import kotlin.math.roundToInt
import app.utils.AppUtils

class RecipeNutritionUpdater(
    private val recipe: Recipe?,
    private val servingBased: Boolean,
    private val fatText: MutableState<String>,
    private val carbsText: MutableState<String>,
    private val proteinText: MutableState<String>,
    private val caloriesText: MutableState<String>,
) {
    fun update() {
        // An empty list is passed when the adjusted food values are null, so a label is still
        // calculated.
        val label =
            recipe
                ?.fetchNutritionLabelCalculated(
                    recipe.updatingFoodValuesByRecipeServingAndNumberOfServings() ?: ArrayList(),
                )

        // roundToInt rounds ties up, so 12.5 gives 13 and 12.4 gives 12.
        val fatValue =
            label
                ?.nutrients
                ?.fat
                ?.size
                ?.roundToInt() ?: 0
        fatText.value = "$fatValue ${NutrientUnit.G.id}"

        val carbsValue =
            label
                ?.nutrients
                ?.carbs
                ?.size
                ?.roundToInt() ?: 0
        carbsText.value = "$carbsValue ${NutrientUnit.G.id}"

        val proteinValue =
            label
                ?.nutrients
                ?.protein
                ?.size
                ?.roundToInt() ?: 0
        proteinText.value = "$proteinValue ${NutrientUnit.G.id}"

        // When servingBased is true the calorie size goes through AppUtils.kcalToKj before
        // rounding; otherwise it is rounded directly.
        caloriesText.value =
            if (servingBased) {
                AppUtils.kcalToKj(
                    label
                        ?.nutrients
                        ?.calories
                        ?.size
                        ?: 0,
                ).roundToInt().toString()
            } else {
                (
                    label
                        ?.nutrients
                        ?.calories
                        ?.size
                        ?.roundToInt() ?: 0
                ).toString()
            }
    }
}
