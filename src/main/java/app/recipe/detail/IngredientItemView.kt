/*
 * Wraps one ingredient row's data, including its food, as a view item.
 */
package app.recipe.detail


data class IngredientItemView(
    val data: RecipeDetailIngredientItem
) : RecipeDetailItemView() {
    override fun toString(): String = "IngredientItem(data=$data)"
}
