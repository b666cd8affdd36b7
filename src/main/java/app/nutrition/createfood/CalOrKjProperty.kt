package app.nutrition.createfood

/**
 * Property reference for the calOrKj nutrient item.
 */
internal val calOrKjProperty = CreateFoodNutrients::calOrKj
