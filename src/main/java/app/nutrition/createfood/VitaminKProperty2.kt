/*
 * Exposes the vitamin K entry of a CreateFoodNutrients state for index-style reads.
 */
package app.nutrition.createfood

internal object VitaminKProperty2 {
    operator fun get(state: CreateFoodNutrients): CreateFoodNutrientItem = state.vitaminK
}
