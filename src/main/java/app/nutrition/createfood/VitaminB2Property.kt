package app.nutrition.createfood

/**
 * Property reference for the vitamin B2 nutrient item.
 */
internal val vitaminB2Property = CreateFoodNutrients::vitaminB2
