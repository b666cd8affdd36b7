/*
 * Exposes a property reference to the protein field of CreateFoodNutrients.
 */
package app.nutrition.createfood

val ProteinProperty = CreateFoodNutrients::protein
