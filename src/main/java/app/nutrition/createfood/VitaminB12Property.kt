package app.nutrition.createfood

/**
 * Property reference for the vitamin B12 nutrient item.
 */
internal val vitaminB12Property = CreateFoodNutrients::vitaminB12
