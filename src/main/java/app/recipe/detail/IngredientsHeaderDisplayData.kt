/*
 * Holds the nullable recipe shown by the ingredients header, as Java-serializable data.
 */
package app.recipe.detail

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import java.io.Serializable

data class IngredientsHeaderDisplayData(
    val recipe: Recipe?
) : Serializable
