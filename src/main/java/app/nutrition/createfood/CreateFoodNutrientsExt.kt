package app.nutrition.createfood

/** Whether any nutrient has a value, under the name the scan callbacks ask it by. */
fun CreateFoodNutrients.hasValues(): Boolean = hasAnyNutrient()
