/*
 * Exposes a property reference to the vitaminA field of CreateFoodNutrients.
 */
package app.nutrition.createfood

val VitaminAProperty = CreateFoodNutrients::vitaminA
