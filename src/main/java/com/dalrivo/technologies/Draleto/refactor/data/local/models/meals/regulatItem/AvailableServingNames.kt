package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

/** The standard serving names that measure a food by its unit alone. */
enum class AvailableServingNames(val key: String) {
    GRAM("g"),
    HUNDRED_GRAMS("100 g"),
    MILLILITER("ml"),
    HUNDRED_MILLILITERS("100 ml"),
    OUNCE("oz"),
    FLUID_OUNCE("fl oz")
}
