package app.recipe.detail


/**
 * Equality uses ServingControlDisplayData's own equals, so clearFocus changes go unseen.
 */
data class ServingControlItem(
    val data: ServingControlDisplayData
) : RecipeDetailItem() {
    init {
        // Reads the recipe id once on creation; the value is not kept
        data.recipe?.objectId
    }
}
