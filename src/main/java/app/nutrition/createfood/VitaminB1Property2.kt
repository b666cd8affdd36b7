/*
 * Exposes the vitamin B1 entry of a CreateFoodNutrients state for index-style reads.
 */
package app.nutrition.createfood

internal object VitaminB1Property2 {
    operator fun get(state: CreateFoodNutrients): CreateFoodNutrientItem = state.vitaminB1
}
