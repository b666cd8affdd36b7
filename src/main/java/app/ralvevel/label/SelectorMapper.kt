package app.ralvevel.label

import app.rive.runtime.kotlin.core.NativeObject
import com.dalrivo.technologies.Draleto.refactor.data.local.models.RepetitiveMealModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RecipeModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.RegularItemResults
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.health.connect.client.records.HydrationRecord
import common.ExcludedEntry

/**
 * Shared selector/mapping lambdas.
 *
 * [mode] selects the behaviour:
 * - 0 — `Food` -> country.
 * - 1, 2 — NavDisplay transition with 650 ms enter and exit animations, mirrored between the two.
 * - 3/4/5 — [Int] -> negated int.
 * - 6..10 — true unless the entry is an [ExcludedEntry].
 * - 11, 12 — [StackTraceElement] mapped through [NativeObject].
 * - 13 — [RepetitiveMealModel] -> null check.
 * - 14 — nested string value, or "" when missing.
 * - 15..19 — [String] -> itself.
 * - 20 — `Food` -> `foodToLog()`.
 * - 21 — `Food` -> "name servings serving" label.
 * - 22 — `Food` -> `servingsCustom.isEmpty()`.
 * - 23 — `RecipeModel` -> `toRecipe().copy()`.
 * - 24 — `Recipe` -> whether the updated food values are not empty.
 * - 25 — `Recipe` -> `Pair(calories, objectId)`.
 * - 26 — `PlannerFood` -> `isEaten`.
 * - 27 — `Food` -> `isEaten`.
 * - 28 — `Recipe` -> `isEaten`.
 * - else — `RegularItemResults` -> `regularItem.name`.
 */
class SelectorMapper(
    val mode: Int,
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? =
        when (mode) {
            0 -> (input as Food).country
            1 -> {
                // Enter and exit both last 650 ms; mode 2 swaps the sides that mode 1 gives to
                // SlideOffset(5) and to a negating mapper.
                val enterSpec = tween<androidx.compose.ui.unit.IntOffset>(650)
                // guess: SlideOffset(5) is the identity offset (full width), the mirror of the
                // negating mapper, as in the app's other NavDisplay transitions.
                val enter = slideInHorizontally(enterSpec) { fullWidth -> fullWidth }
                val exitSpec = tween<androidx.compose.ui.unit.IntOffset>(650)
                val exit = slideOutHorizontally(exitSpec, SelectorMapper(5) as (Int) -> Int)
                ContentTransform(enter, exit)
            }
            2 -> {
                val enterSpec = tween<androidx.compose.ui.unit.IntOffset>(650)
                val enter = slideInHorizontally(enterSpec, SelectorMapper(4) as (Int) -> Int)
                val exitSpec = tween<androidx.compose.ui.unit.IntOffset>(650)
                val exit = slideOutHorizontally(exitSpec) { fullWidth -> fullWidth }
                ContentTransform(enter, exit)
            }
            // Negation wraps at the edge, so Int.MIN_VALUE maps to itself; 120 maps to -120.
            3, 4, 5 -> -(input as Int)
            6, 7, 8, 9, 10 -> input !is ExcludedEntry
            11 -> NativeObject.b(input as StackTraceElement)
            12 -> NativeObject.a(input as StackTraceElement)
            // The result is true when the meal is missing.
            13 -> (input as RepetitiveMealModel?) == null
            // A null nested value becomes "", so the result is never null.
            // A3.Z_2 is HydrationRecord (see HealthConnectDataTypes): f = its metadata, e = the
            // metadata's clientRecordId.
            14 -> (input as HydrationRecord).metadata.clientRecordId.orEmpty()
            15 -> input as String
            16 -> input as String
            17 -> input as String
            18 -> input as String
            19 -> input as String
            20 -> (input as Food).foodToLog()
            21 -> {
                // For example, name "Rice", servings "1.5" and serving "cup" give "Rice 1.5 cup".
                val food = input as Food
                "${food.name} ${food.selectedNumberOfServingsRaw} ${food.selectedServing.name}"
            }
            22 -> (input as Food).servingsCustom.isEmpty()
            23 -> (input as RecipeModel).toRecipe().deepCopy()
            24 ->
                !(input as Recipe).updatingFoodValuesByRecipeServingAndNumberOfServings().isEmpty()
            25 -> {
                val recipe = input as Recipe
                // Calories come from the values adjusted for the recipe serving and the number of
                // servings, paired with the objectId.
                Pair(recipe.fetchNutritionLabelCalculated(recipe.updatingFoodValuesByRecipeServingAndNumberOfServings()).calories, recipe.objectId)
            }
            26 -> (input as PlannerFood).isEaten
            27 -> (input as Food).isEaten
            28 -> (input as Recipe).isEaten
            else -> (input as RegularItemResults).regularItem.name
        }
}
