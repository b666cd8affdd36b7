/*
 * Ingredients header row data; all default-id instances compare equal to each other.
 */
package app.recipe.detail

data class RecipeDetailIngredientsHeaderItem(
    val id: String = "IngredientsHeaderItem"
)
