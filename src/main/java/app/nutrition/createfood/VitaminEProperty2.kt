/*
 * Exposes the vitamin E entry of a CreateFoodNutrients state for index-style reads.
 */
package app.nutrition.createfood

internal object VitaminEProperty2 {
    operator fun get(state: CreateFoodNutrients): CreateFoodNutrientItem = state.vitaminE
}
