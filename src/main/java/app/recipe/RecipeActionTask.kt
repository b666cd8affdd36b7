/*
 * Runs one deferred action on the recipe sheet, chosen by kind: show a recipe, show a downloaded
 * recipe with a snackbar, or reset the favorite and loading state. The first two kinds store the
 * recipe on the fragment and then rebuild the UI.
 */
package app.recipe

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import uidata.LoadState
import utils.ViewUtils

class RecipeActionTask(
    private val recipe: Recipe?,
    private val fragment: RecipeBottomSheetFragment2,
    private val kind: Int
) : Function0<Unit> {

    /**
     * Same as the primary constructor with the recipe and fragment arguments swapped.
     */
    constructor(fragment: RecipeBottomSheetFragment2, recipe: Recipe?, kind: Int) : this(recipe, fragment, kind)

    override fun invoke() {
        when (kind) {
            // Kind 0 stores the recipe even when it is null, then rebuilds.
            0 -> {
                fragment.recipe = recipe
                fragment.buildUi()
            }
            1 -> {
                // Kind 1 does nothing for a null recipe; binding must be non-null, since the
                // snackbar is anchored on its root.
                recipe?.let {
                    fragment.recipe = it
                    ViewUtils.showSnackbar(
                        fragment,
                        fragment.binding!!.root,
                        fragment.getString(com.dalrivo.technologies.Draleto.R.string.text_general_recipe_download_generic),
                        com.dalrivo.technologies.Draleto.R.drawable.custom_ic_book_plus_outline,
                        false,
                        {}
                    )
                    fragment.buildUi()
                }
            }
            2 -> {
                // Kind 2 flags the recipe as modified whether or not it is null; the UI reset runs
                // only for a non-null recipe.
                fragment.mealViewModel.setRecipeModified(true)
                recipe?.let {
                    fragment.recipeUiViewModel.updateUiState(
                        (fragment.recipeUiViewModel.uiState.value as RecipeUiState).copy(
                            isFavorite = false,
                            isLoadingRecipe = LoadState.IDLE
                        )
                    )
                }
            }
            else -> {
                // Any other kind does the same UI reset without setting the modified flag.
                recipe?.let {
                    fragment.recipeUiViewModel.updateUiState(
                        (fragment.recipeUiViewModel.uiState.value as RecipeUiState).copy(
                            isFavorite = false,
                            isLoadingRecipe = LoadState.IDLE
                        )
                    )
                }
            }
        }
    }
}
