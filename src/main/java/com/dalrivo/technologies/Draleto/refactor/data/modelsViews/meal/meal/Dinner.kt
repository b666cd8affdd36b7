package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal

class Dinner : Meal(MealType(4))
