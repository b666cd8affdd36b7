/*
 * Full nutrition facts row data; all default-id instances compare equal to each other.
 */
package app.recipe.detail

data class RecipeDetailFullNutritionFactsItem(
    val id: String = "FullNutritionFactsItem"
)
