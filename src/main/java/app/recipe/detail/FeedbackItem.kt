package app.recipe.detail

import base.CloseableHelper

/**
 * Equality follows the wrapped feedback item, whose default id is constant.
 */
data class FeedbackItem(
    val data: RecipeDetailFeedbackItem
) : CloseableHelper()
