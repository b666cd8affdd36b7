package com.dalrivo.technologies.Draleto.refactor.data.local.models

/**
 * The day's targets beyond calories and the three macros, in grams (sodium in mg), as
 * DailyRecordModel.calculateExtraMacros derives them.
 */
data class ExtraMacros(
    val targetFiber: Double,
    val targetSugars: Double,
    val targetAddedSugars: Double,
    val targetSodium: Double,
    val targetSalt: Double,
    val targetSaturatedFats: Double,
    val targetTransFats: Double
)
