/*
 * Exposes the saturated fat entry of a CreateFoodNutrients state for index-style reads.
 */
package app.nutrition.createfood

internal object SatFatProperty2 {
    operator fun get(state: CreateFoodNutrients): CreateFoodNutrientItem = state.satFat
}
