package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.complementaryMeal

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.MealType

class MidMorning : Meal(MealType(1))
