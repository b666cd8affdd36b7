/*
 * Exposes the sodOrSal entry of a CreateFoodNutrients state for index-style reads.
 */
package app.nutrition.createfood

internal object SodOrSalProperty {
    operator fun get(state: CreateFoodNutrients): CreateFoodNutrientItem = state.sodOrSal
}
