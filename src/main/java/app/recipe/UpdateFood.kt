/*
 * Recipe action carrying an edited food, applied to the recipe by the collector.
 */
package app.recipe

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

public data class UpdateFood(public val food: Food) : RecipeAction()
