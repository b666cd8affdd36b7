package app.recipe.detail


/**
 * Equality follows the wrapped display data and its possibly null recipe.
 */
data class IngredientsHeaderItem(
    val data: IngredientsHeaderDisplayData
) : RecipeDetailItem() {
    init {
        // Reads the recipe id once on creation; the value is not kept
        data.recipe?.objectId
    }
}
