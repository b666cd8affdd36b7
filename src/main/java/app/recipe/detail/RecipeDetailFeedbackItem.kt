/*
 * Feedback row data; all instances left at the default id compare equal.
 */
package app.recipe.detail

data class RecipeDetailFeedbackItem(
    val id: String = "feedback"
)
