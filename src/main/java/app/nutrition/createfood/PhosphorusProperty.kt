/*
 * Exposes the phosphorus entry of a CreateFoodNutrients state for index-style reads.
 */
package app.nutrition.createfood

internal object PhosphorusProperty {
    operator fun get(state: CreateFoodNutrients): CreateFoodNutrientItem = state.phosphorus
}
