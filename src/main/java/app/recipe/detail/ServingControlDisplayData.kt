/*
 * Serving control data whose equality and hash use only the recipe and ignore clearFocus.
 */
package app.recipe.detail

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import java.io.Serializable

data class ServingControlDisplayData(
    val recipe: Recipe?,
    val clearFocus: Boolean = false
) : Serializable {
    /**
     * Toggling only clearFocus yields an equal value; a null recipe hashes to 0, which keeps the
     * hash consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServingControlDisplayData) return false
        return recipe == other.recipe 
    }

    override fun hashCode(): Int = recipe?.hashCode() ?: 0
}
