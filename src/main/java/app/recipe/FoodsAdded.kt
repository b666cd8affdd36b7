package app.recipe

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

/**
 * Foods chosen in the database to be added to the recipe as new ingredients; the collector scales
 * each to the recipe's servings before appending them.
 */
data class FoodsAdded(val foods: List<Food>) : RecipeAction()
