/*
 * Pairs a tag with a nullable String value.
 */
package app.food.screen

data class FoodUiStateMacroToUpdate(val tag: String, val value: String?)
