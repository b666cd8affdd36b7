package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import java.io.Serializable

/** The stored form of a nutrition label: energy, macros and the optional label values. */
data class NutritionLabelModel(
    val calories: Double = 0.0,
    val proteins: Double = 0.0,
    val fats: Double = 0.0,
    val satFats: Double? = null,
    val transFats: Double? = null,
    val carbs: Double = 0.0,
    val sugars: Double? = null,
    val fiber: Double? = null,
    val sodium: Double? = null,
    val salt: Double? = null
) : Serializable
