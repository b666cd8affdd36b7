/*
 * Exposes the fat property of CreateFoodNutrients as a reusable property reference.
 */
package app.nutrition.createfood

internal val fatReference = CreateFoodNutrients::fat
