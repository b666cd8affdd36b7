/*
 * Exposes the vitamin C entry of a CreateFoodNutrients state for index-style reads.
 */
package app.nutrition.createfood

internal object VitaminCProperty2 {
    operator fun get(state: CreateFoodNutrients): CreateFoodNutrientItem = state.vitaminC
}
