/*
 * Wraps the full nutrition facts row's fixed-id data as a detail view item.
 */
package app.recipe.detail


data class FullNutritionFactsItem(
    val data: RecipeDetailFullNutritionFactsItem
) : RecipeDetailItemView() {
}
