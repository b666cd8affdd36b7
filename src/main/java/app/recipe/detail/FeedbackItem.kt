/*
 * Wraps the feedback row's fixed-id data as a recipe detail view item.
 */
package app.recipe.detail


data class FeedbackItem(
    val data: RecipeDetailFeedbackItem
) : RecipeDetailItemView()
