package app.nutrition.createfood

/**
 * Property reference for the vitamin C nutrient item.
 */
internal val vitaminCProperty = CreateFoodNutrients::vitaminC
