/*
 * Picks one of five ViewModelUtils recipe-filter composables by switchingField. Each one gets the
 * same visibility flag, ComposeParams, pre-filter recipe set and meal-type callback.
 */
package app.calendar.gesture

import androidx.compose.runtime.Composable
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import recipefilter.ViewModelUtils

/**
 * Recomposes one of the recipe filter sections, chosen by [switchingField].
 */
class RecipeFilterLambda(
    val shouldShowComposable: Boolean,
    val activity: ComposeParams,
    val recipesBeforeFiltering: Set<Any?>,
    val mealType: (Any?) -> Unit,
    changed: Int,
    val switchingField: Int
) {
    @Composable
    operator fun invoke() {
        // Indices 0 to 3 map to the header, selected chips, list and chips. Any other value,
        // negative ones included, shows the recipe type filter.
        when (switchingField) {
            0 -> {
                ViewModelUtils.showFilterHeader(shouldShowComposable, activity, recipesBeforeFiltering, mealType)
            }
            1 -> {
                ViewModelUtils.showFilterSelectedChips(shouldShowComposable, activity, recipesBeforeFiltering, mealType)
            }
            2 -> {
                ViewModelUtils.showFilterList(shouldShowComposable, activity, recipesBeforeFiltering, mealType)
            }
            3 -> {
                ViewModelUtils.showFilterChips(shouldShowComposable, activity, recipesBeforeFiltering, mealType)
            }
            else -> {
                ViewModelUtils.showRecipeTypeFilter(shouldShowComposable, activity, recipesBeforeFiltering, mealType)
            }
        }
    }
}
