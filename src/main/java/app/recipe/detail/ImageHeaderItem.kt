package app.recipe.detail

import app.macros.calc.UiUtils

/**
 * Equality follows the wrapped header data, including its isLoading flag.
 */
data class ImageHeaderItem(
    val data: RecipeHeaderDisplayData
) : UiUtils() {
    init {
        // Reads the recipe id once on creation; the value is not kept
        data.recipe?.objectId
    }
}
