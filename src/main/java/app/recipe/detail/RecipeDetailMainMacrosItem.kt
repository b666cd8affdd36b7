/*
 * Main macros row data; all default-id instances compare equal to each other.
 */
package app.recipe.detail

data class RecipeDetailMainMacrosItem(
    val id: String = "MainMacrosItem"
)
