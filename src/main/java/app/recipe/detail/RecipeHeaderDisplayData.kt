/*
 * Header data pairing a nullable recipe with a loading flag; both affect equality.
 */
package app.recipe.detail

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import java.io.Serializable

data class RecipeHeaderDisplayData(
    val recipe: Recipe?,
    val isLoading: Boolean 
) : Serializable
