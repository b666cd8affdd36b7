/*
 * Exposes a property reference to the addedSugars field of CreateFoodNutrients.
 */
package app.nutrition.createfood

val AddedSugarsProperty = CreateFoodNutrients::addedSugars
