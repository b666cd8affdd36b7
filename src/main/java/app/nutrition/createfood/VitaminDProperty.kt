package app.nutrition.createfood

/**
 * Property reference for the vitamin D nutrient item.
 */
internal val vitaminDProperty = CreateFoodNutrients::vitaminD
