/*
 * Wraps the main macros row's fixed-id data as a recipe detail view item.
 */
package app.recipe.detail


data class MainMacrosItemView(
    val data: RecipeDetailMainMacrosItem
) : RecipeDetailItemView() {
    override fun toString(): String = "MainMacrosItem(data=$data)"
}
