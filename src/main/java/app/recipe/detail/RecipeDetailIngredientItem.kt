/*
 * Ingredient row data; with the shared default id, the food alone decides equality.
 */
package app.recipe.detail

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

data class RecipeDetailIngredientItem(
    val id: String = "IngredientItem",
    val food: Food
)
