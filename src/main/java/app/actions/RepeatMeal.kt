/*
 * An action asking to repeat the given meal.
 */
package app.actions

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

data class RepeatMeal(val meal: Meal) : Action
