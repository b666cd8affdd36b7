package com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach

/** One nutrient of a day insight: the day's amount, its target and the localized status text. */
data class NutrientProgress(
    val current: Double,
    val target: Double,
    val status: String,
)
