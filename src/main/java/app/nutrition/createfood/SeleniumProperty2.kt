/*
 * Exposes the selenium property of CreateFoodNutrients as a reusable property reference.
 */
package app.nutrition.createfood

internal val seleniumReference = CreateFoodNutrients::selenium
