package app.recipe.detail


/**
 * Equality follows the wrapped header data, including its isLoading flag.
 */
data class ImageHeaderItem(
    val data: RecipeHeaderDisplayData
) : RecipeDetailItem() {
    init {
        // Reads the recipe id once on creation; the value is not kept
        data.recipe?.objectId
    }
}
