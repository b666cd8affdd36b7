/*
 * Exposes the fat entry of a CreateFoodNutrients state for index-style reads.
 */
package app.nutrition.createfood

internal object FatProperty {
    operator fun get(state: CreateFoodNutrients): CreateFoodNutrientItem = state.fat
}
