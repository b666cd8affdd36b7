package app.recipe.detail


/**
 * UI item for the Name section.
 */
data class NameItem(val data: RecipeNameDisplayData) : RecipeDetailItem() {
    /**
     * A null recipe still gives a string, since Kotlin's toString on null returns "null".
     */
    init {
        // Builds the recipe's text form once on creation; the value is not kept
        data.recipeId.toString()
    }
}
