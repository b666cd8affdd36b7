/*
 * Exposes the vitamin B2 entry of a CreateFoodNutrients state for index-style reads.
 */
package app.nutrition.createfood

internal object VitaminB2Property2 {
    operator fun get(state: CreateFoodNutrients): CreateFoodNutrientItem = state.vitaminB2
}
