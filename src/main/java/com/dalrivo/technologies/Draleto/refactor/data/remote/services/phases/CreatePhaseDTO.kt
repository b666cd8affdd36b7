package com.dalrivo.technologies.Draleto.refactor.data.remote.services.phases

/**
 * The body of creating a diet phase (POST /api/v1/users/{userID}/phases): the phase start date
 * ("yyyy-MM-dd", null when unknown), today's date, the goal and the initial, latest and target
 * weights.
 */
data class CreatePhaseDTO(
    val startPhaseDate: String?,
    val todayFormated: String,
    val goal: Any?,
    val initialWeight: Double,
    val lastWeight: Double,
    val targetWeight: Double
)
