/*
 * Wraps the ingredients header's fixed-id data as a recipe detail view item.
 */
package app.recipe.detail


data class IngredientsHeaderItemView(
    val data: RecipeDetailIngredientsHeaderItem
) : RecipeDetailItemView() {
    override fun toString(): String = "IngredientsHeaderItem(data=$data)"
}
