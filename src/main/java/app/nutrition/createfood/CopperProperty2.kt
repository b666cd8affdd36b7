/*
 * Exposes the copper property of CreateFoodNutrients as a reusable property reference.
 */
package app.nutrition.createfood

internal val copperReference = CreateFoodNutrients::copper
