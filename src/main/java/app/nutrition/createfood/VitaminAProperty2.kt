/*
 * Exposes the vitamin A entry of a CreateFoodNutrients state for index-style reads.
 */
package app.nutrition.createfood

internal object VitaminAProperty2 {
    operator fun get(state: CreateFoodNutrients): CreateFoodNutrientItem = state.vitaminA
}
