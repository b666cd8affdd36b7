package app.meals

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.MealType

/**
 * The meal type model the Tallaria log offers: the same MealType a Meal holds as mealTypeModel
 * (id 0 breakfast … 4 dinner, and its name).
 */
typealias MealTypeModel = MealType
