/*
 * Wraps the spacer row's fixed-id data as a recipe detail view item.
 */
package app.recipe.detail


data class SpacerItemView(
    val data: RecipeDetailSpacerItem
) : RecipeDetailItemView() {
    override fun toString(): String = "SpacerItem(data=$data)"
}
