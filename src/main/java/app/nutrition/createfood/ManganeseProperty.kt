/*
 * Exposes the manganese entry of a CreateFoodNutrients state for index-style reads.
 */
package app.nutrition.createfood

internal object ManganeseProperty {
    operator fun get(state: CreateFoodNutrients): CreateFoodNutrientItem = state.manganese
}
