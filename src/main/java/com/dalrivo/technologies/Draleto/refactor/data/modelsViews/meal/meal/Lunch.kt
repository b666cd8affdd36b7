package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal

class Lunch : Meal(MealType(2))
