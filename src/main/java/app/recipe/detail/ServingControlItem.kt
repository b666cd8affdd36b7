package app.recipe.detail

import app.macros.calc.UiUtils

/**
 * Equality uses ServingControlDisplayData's own equals, so clearFocus changes go unseen.
 */
data class ServingControlItem(
    val data: ServingControlDisplayData
) : UiUtils() {
    init {
        // Reads the recipe id once on creation; the value is not kept
        data.recipe?.objectId
    }
}
