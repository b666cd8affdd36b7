/*
 * Exposes the copper entry of a CreateFoodNutrients state for index-style reads.
 */
package app.nutrition.createfood

internal object CopperProperty {
    operator fun get(state: CreateFoodNutrients): CreateFoodNutrientItem = state.copper
}
