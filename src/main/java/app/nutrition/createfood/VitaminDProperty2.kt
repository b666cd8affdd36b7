/*
 * Exposes the vitamin D entry of a CreateFoodNutrients state for index-style reads.
 */
package app.nutrition.createfood

internal object VitaminDProperty2 {
    operator fun get(state: CreateFoodNutrients): CreateFoodNutrientItem = state.vitaminD
}
