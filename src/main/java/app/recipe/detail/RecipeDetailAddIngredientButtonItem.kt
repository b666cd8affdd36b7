/*
 * Add-ingredient button row data; all default-id instances compare equal to each other.
 */
package app.recipe.detail

data class RecipeDetailAddIngredientButtonItem(
    val id: String = "AddIngredientButtonItem"
)
