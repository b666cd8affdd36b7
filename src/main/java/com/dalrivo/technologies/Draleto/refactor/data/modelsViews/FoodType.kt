/*
 * Food categories, each pairing a string label with an integer code starting at 0 for HEADER.
 */
package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

enum class FoodType(val type: String, val value: Int) {
    HEADER("Header", 0),
    PROTEIN("Protein", 1),
    CARBS("Carb", 2),
    FATS("Fat", 3),
    DAIRYANDBEVERAGES("Beverage", 4),
    FRUIT("Fruit", 5),
    VEGETABLES("Vegetables", 6)
}
