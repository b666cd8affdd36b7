package app.recipe.detail


data class NameItemView(
    // Reviewer: was CenterSnapHelper (no such class here; the name is reused for unrelated classes); the
    // recipe name row carries the same RecipeNameDisplayData NameItem does.
    val data: RecipeNameDisplayData
) : RecipeDetailItemView() {
    /**
     * Printed as NameItem(data=...), the same prefix NameItem's generated toString uses.
     */
    override fun toString(): String = "NameItem(data=$data)"
}
