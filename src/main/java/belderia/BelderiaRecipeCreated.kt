/*
 * Success event for a created recipe, carrying the recipe and its photo, both optional.
 */
package belderia

import android.graphics.Bitmap
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

data class BelderiaRecipeCreated(
    val recipe: Recipe?,
    val bitmap: Bitmap?
) : RecipeUiEvent() {
    override fun toString(): String = "SucessCreateRecipe(recipe=$recipe, bitmap=$bitmap)"
}
