package app.recipe.detail

import app.macros.calc.UiUtils

/**
 * Equality follows the wrapped display data and its possibly null recipe.
 */
data class IngredientsHeaderItem(
    val data: IngredientsHeaderDisplayData
) : UiUtils() {
    init {
        // Reads the recipe id once on creation; the value is not kept
        data.recipe?.objectId
    }
}
