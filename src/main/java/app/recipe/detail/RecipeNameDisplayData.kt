/*
 * Name row data whose equality and hash depend only on the recipe, not on the keyboard flag.
 */
package app.recipe.detail

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import java.io.Serializable

data class RecipeNameDisplayData(
    val recipeId: Recipe?,
    val isKeyboardOpen: Boolean = false
) : Serializable {
    /**
     * Two values that differ only in isKeyboardOpen compare equal, so flipping that flag alone is
     * not seen as a change.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecipeNameDisplayData) return false
        return recipeId == other.recipeId
    }

    override fun hashCode(): Int = recipeId?.hashCode() ?: 0
}
