/*
 * An action asking to save the given meal as a recipe.
 */
package app.actions

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

data class SaveMealAsRecipe(val meal: Meal) : Action
