/*
 * Success event for an adjusted recipe, carrying the recipe with its picture URL and unique id.
 */
package belderia

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

// UI Events
data class BelderiaSuccessAdjust(
    val recipe: Recipe?,
    val pictureURl: String,
    val uniqueID: String
) : RecipeUiEvent() {
    override fun toString(): String =
        "SuccessAdjust(recipe=$recipe, pictureURl=$pictureURl, uniqueID=$uniqueID)"
}
