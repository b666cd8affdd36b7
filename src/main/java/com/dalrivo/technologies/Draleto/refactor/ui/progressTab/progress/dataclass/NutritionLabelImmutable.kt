package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

/**
 * What was eaten on a day, as the progress tracker reads it: energy and macros in grams
 * (kcal for calories), sodium in mg and salt in g.
 */
data class NutritionLabelImmutable(
    val calories: Double = 0.0,
    val proteins: Double = 0.0,
    val carbs: Double = 0.0,
    val netCarbs: Double? = null,
    val fats: Double = 0.0,
    val satFats: Double? = null,
    val transFats: Double? = null,
    val sugars: Double? = null,
    val addedSugars: Double? = null,
    val fiber: Double? = null,
    val sodiumCalculated: Double? = null,
    val saltCalculated: Double? = null
)
