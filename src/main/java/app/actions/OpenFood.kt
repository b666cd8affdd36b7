/*
 * Action that carries the MealItem the user chose to open.
 */
package app.actions

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem

data class OpenFood(val mealItem: MealItem) : Action
