package app.nutrition.createfood

/**
 * Property reference for the vitamin K nutrient item.
 */
internal val vitaminKProperty = CreateFoodNutrients::vitaminK
