/*
 * Exposes the zinc entry of a CreateFoodNutrients state for index-style reads.
 */
package app.nutrition.createfood

internal object ZincProperty {
    operator fun get(state: CreateFoodNutrients): CreateFoodNutrientItem = state.zinc
}
