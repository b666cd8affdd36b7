package com.dalrivo.technologies.Draleto.refactor.data.remote.models.fitiabackend.checkin

/**
 * The body of a check-in (POST /api/v1/users/{userID}/check-in): where it comes from, its date
 * ("yyyy-MM-dd"), and the weight and body measurement entries, each null when not taken.
 */
data class CreateCheckInRequestDTO(
    val source: String,
    val date: String,
    val weight: Any?,
    val bodyMeasurement: Any?
)
