/*
 * Exposes the cholesterol entry of a CreateFoodNutrients state for index-style reads.
 */
package app.nutrition.createfood

internal object CholesterolProperty2 {
    operator fun get(state: CreateFoodNutrients): CreateFoodNutrientItem = state.cholesterol
}
