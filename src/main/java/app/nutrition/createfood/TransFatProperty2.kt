/*
 * Exposes the trans fat entry of a CreateFoodNutrients state for index-style reads.
 */
package app.nutrition.createfood

internal object TransFatProperty2 {
    operator fun get(state: CreateFoodNutrients): CreateFoodNutrientItem = state.transFat
}
