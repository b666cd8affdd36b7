/*
 * Holds a tag with a current and a new Double value.
 */
package app.food.screen

data class FoodUiStateCalculateNewMacro(val tag: String, val currentValue: Double, val newValue: Double)
