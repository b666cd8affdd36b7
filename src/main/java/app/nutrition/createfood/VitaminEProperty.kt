package app.nutrition.createfood

/**
 * Property reference for the vitamin E nutrient item.
 */
internal val vitaminEProperty = CreateFoodNutrients::vitaminE
