package app.recipe.detail

import base.CloseableHelper

/**
 * Equality follows the wrapped item, so default instances always compare equal.
 */
data class FullNutritionFactsItem(
    val data: RecipeDetailFullNutritionFactsItem
) : CloseableHelper() {
}
