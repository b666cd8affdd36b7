package app.recipe.detail

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

/**
 * Equality and hashing follow the recipe alone; a null recipe is allowed.
 */
data class AddIngredientButtonItem(
    val recipe: Recipe?
) : RecipeDetailItem() {
    init {
        // Reads the recipe id once on creation; the value is not kept
        recipe?.objectId
    }
}
