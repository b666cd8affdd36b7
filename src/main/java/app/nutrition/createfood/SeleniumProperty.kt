/*
 * Exposes the selenium entry of a CreateFoodNutrients state for index-style reads.
 */
package app.nutrition.createfood

internal object SeleniumProperty {
    operator fun get(state: CreateFoodNutrients): CreateFoodNutrientItem = state.selenium
}
