/*
 * A RecipeAction that carries the Food to remove.
 */
package app.recipe

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

data class RemoveFood(val food: Food) : RecipeAction()
