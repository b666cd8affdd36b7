/*
 * Exposes the potassium entry of a CreateFoodNutrients state for index-style reads.
 */
package app.nutrition.createfood

internal object PotassiumProperty {
    operator fun get(state: CreateFoodNutrients): CreateFoodNutrientItem = state.potassium
}
