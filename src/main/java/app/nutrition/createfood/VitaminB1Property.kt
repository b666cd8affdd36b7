package app.nutrition.createfood

/**
 * Property reference for the vitamin B1 nutrient item.
 */
internal val vitaminB1Property = CreateFoodNutrients::vitaminB1
