/*
 * Exposes a property reference to the sodOrSal field of CreateFoodNutrients.
 */
package app.nutrition.createfood

val SodiumOrSaltProperty = CreateFoodNutrients::sodOrSal
