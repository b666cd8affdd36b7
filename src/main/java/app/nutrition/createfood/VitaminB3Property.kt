package app.nutrition.createfood

/**
 * Property reference for the vitamin B3 nutrient item.
 */
internal val vitaminB3Property = CreateFoodNutrients::vitaminB3
