package app.nutrition.createfood

/**
 * Property reference for the vitamin B5 nutrient item.
 */
internal val vitaminB5Property = CreateFoodNutrients::vitaminB5
