/*
 * Exposes the manganese property of CreateFoodNutrients as a reusable property reference.
 */
package app.nutrition.createfood

internal val manganeseReference = CreateFoodNutrients::manganese
