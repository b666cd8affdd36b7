package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal

class Breakfast : Meal(MealType(0))
