/*
 * Exposes the protein entry of a CreateFoodNutrients state for index-style reads.
 */
package app.nutrition.createfood

internal object ProteinProperty2 {
    operator fun get(state: CreateFoodNutrients): CreateFoodNutrientItem = state.protein
}
