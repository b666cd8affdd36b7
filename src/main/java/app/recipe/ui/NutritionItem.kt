/*
 * Holds one nutrition row's title, value and unit, each kept as a string.
 */
package app.recipe.ui

data class NutritionItem(
    val title: String,
    val value: String,
    val unit: String
)
