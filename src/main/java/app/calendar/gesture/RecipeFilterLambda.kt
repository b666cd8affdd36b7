package app.calendar.gesture

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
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
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming changed argument is ignored; every branch passes the same fixed flags from
     * updateChangedFlags(3649).
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (switchingField) {
            0 -> {
                ViewModelUtils.showFilterHeader(shouldShowComposable, activity, recipesBeforeFiltering, mealType, composer, updateChangedFlags(3649))
            }
            1 -> {
                ViewModelUtils.showFilterSelectedChips(shouldShowComposable, activity, recipesBeforeFiltering, mealType, composer, updateChangedFlags(3649))
            }
            2 -> {
                ViewModelUtils.showFilterList(shouldShowComposable, activity, recipesBeforeFiltering, mealType, composer, updateChangedFlags(3649))
            }
            3 -> {
                ViewModelUtils.showFilterChips(shouldShowComposable, activity, recipesBeforeFiltering, mealType, composer, updateChangedFlags(3649))
            }
            else -> {
                // Any switchingField other than 0 to 3, negative ones included, falls through to
                // the recipe type filter.
                ViewModelUtils.showRecipeTypeFilter(shouldShowComposable, activity, recipesBeforeFiltering, mealType, composer, updateChangedFlags(3649))
            }
        }
    }
}
