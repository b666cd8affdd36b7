/*
 * Wraps the add-ingredient button's fixed-id data as a detail view item.
 */
package app.recipe.detail


data class AddIngredientButtonViewItem(
    val data: RecipeDetailAddIngredientButtonItem
) : RecipeDetailItemView() {
    override fun toString(): String = "AddIngredientButtonItem(data=$data)"
}
