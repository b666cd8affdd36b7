package app.nutrition.createfood

/**
 * Property reference for the vitamin B6 nutrient item.
 */
internal val vitaminB6Property = CreateFoodNutrients::vitaminB6
