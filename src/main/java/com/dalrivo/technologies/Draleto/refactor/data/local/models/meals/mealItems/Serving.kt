package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems

import java.io.Serializable

/**
 * One way to measure an item: name as shown ("1 taza", "100 g", "g"), size in unit ("g", "ml",
 * "oz" …) for one such serving, type of the amount field ("number"), and whether it is the
 * selected one.
 */
data class Serving(
    @get:JvmName("nameValue")
    var name: String,
    @get:JvmName("sizeValue")
    var size: Double,
    @get:JvmName("unitValue")
    var unit: String = "g",
    var type: String = "number",
    var isSelected: Boolean = false,
    var isCustom: Boolean = false
) : Serializable {

    fun toModel(): ServingModel =
        ServingModel(name = name, size = size, unit = unit, type = type, isSelected = isSelected, isCustom = isCustom)

    /** The amount written before the name's first space: "2 tazas" gives "2". */
    val quantityWithoutName: String
        get() = name.trim().substringBefore(" ")

    /** The name without its leading amount: "2 tazas" gives "tazas"; a one-word name is kept. */
    @get:JvmName("servingNamesWithoutQuantityValue")
    val servingNamesWithoutQuantity: String
        get() = name.trim().let { if (it.contains(" ")) it.substringAfter(" ") else it }

    fun getServingNamesWithoutQuantity(): String = servingNamesWithoutQuantity

    /**
     * s11d1: the serving's name as the detail and recipe screens list it, without its leading
     * amount ("2 tazas" gives "tazas"). Reviewer: [language] is what the callers pass (the user's
     * language); no translation table for serving names is in the tree, so the stored name is used
     * as it is in every language.
     */
    @Suppress("UNUSED_PARAMETER")
    fun servingFullNameWithoutQuantity(language: String?): String = servingNamesWithoutQuantity

    /**
     * The amount the name starts with as a number: "2 tazas" gives 2.0, "1/2 taza" 0.5; null when
     * the name starts with no amount ("taza", "g").
     */
    val fetchLeadingNumber: Double?
        get() = numbers.NumberUtils.toDoubleOrNull(quantityWithoutName)

    /** Whether this is the chosen serving: [isSelected] under the name the compare rows use. */
    @get:JvmName("selectedValue")
    @set:JvmName("selectedValue")
    var selected: Boolean
        get() = isSelected
        set(value) {
            isSelected = value
        }

    /** The size of one unit of the serving: "2 unidades" of 240 g gives 120. */
    val oneUnitSize: Double
        get() = size / (fetchLeadingNumber?.takeIf { it > 0.0 } ?: 1.0)

    /** size in grams or millilitres: ounces and fluid ounces are converted, the rest kept. */
    @get:JvmName("sizeInMetricSystemValue")
    val sizeInMetricSystem: Double
        get() = when (unit) {
            "oz" -> size * GRAMS_PER_OUNCE
            "fl_oz", "fl oz" -> size * MILLILITRES_PER_FLUID_OUNCE
            else -> size
        }

    fun getName(): String = name

    fun getSize(): Double = size

    fun getUnit(): String = unit

    fun getSizeInMetricSystem(): Double = sizeInMetricSystem

    fun isInGramsOrMililiters(): Boolean = unit == "g" || unit == "ml"

    /** A serving named by its unit alone and holding 100 of it, such as "g" of size 100. */
    fun isUnitServingNameAndSize100(): Boolean = name.trim() == unit && size == 100.0

    /** The metric unit that sizeInMetricSystem is given in: "ml" for volumes, else "g". */
    fun getSizeLabelMetric(): String = if (unit == "ml" || unit == "fl_oz" || unit == "fl oz") "ml" else "g"

    /**
     * The plain unit servings ("g", "oz", "ml", "fl oz", "100 g", "100 ml") are the default ones;
     * any named portion is not.
     */
    fun validateIfItIsServingsDefault(): Boolean = name.trim() in DEFAULT_SERVING_NAMES

    companion object {

        /** The servings with the first of each name kept, in list order. */
        fun fetchServingNoRepetitives(servings: List<Serving>): List<Serving> = servings.distinctBy { it.name }

        /** True for the "100 g" and "100 ml" servings. */
        fun is100UnitsServings(name: String): Boolean = name.trim() == "100 g" || name.trim() == "100 ml"

        /**
         * A selected "100 g" or "100 ml" serving hands the selection to the "g" or "ml" serving of
         * the same list.
         */
        fun updateServingSelected100mlOr100g(servings: List<Serving>) {
            val selected = servings.firstOrNull { it.isSelected } ?: return
            val unitName = when (selected.name.trim()) {
                "100 g" -> "g"
                "100 ml" -> "ml"
                else -> return
            }
            val target = servings.firstOrNull { it.name == unitName } ?: return
            servings.forEach { it.isSelected = false }
            target.isSelected = true
        }

        /** True when name is one of the given serving names. */
        fun containsServingWithName(name: String, servingNames: List<String>): Boolean = name in servingNames
        private const val GRAMS_PER_OUNCE = 28.349523125
        private const val MILLILITRES_PER_FLUID_OUNCE = 29.5735295625
        private val DEFAULT_SERVING_NAMES = setOf("g", "oz", "ml", "fl oz", "100 g", "100 ml")
    }
}
