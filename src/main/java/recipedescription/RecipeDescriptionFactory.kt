package recipedescription

import app.recipe.RecipeDescriptionBottomSheet

/**
 * Builds the recipe description sheet for a screen other than the diary (CompareFoodFragment's
 * showRecipeBottomSheet): RecipeDescriptionBottomSheet.newInstance with no date and [origin] as
 * the sheet's source (ARGS_SOURCE, read back by getOriginScreen).
 */
object RecipeDescriptionFactory {
    fun newInstance(origin: String): RecipeDescriptionBottomSheet =
        RecipeDescriptionBottomSheet.newInstance(null, origin)
}
