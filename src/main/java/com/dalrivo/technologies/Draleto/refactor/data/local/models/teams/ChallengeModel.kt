package com.dalrivo.technologies.Draleto.refactor.data.local.models.teams

import java.util.Date

/** A team challenge as kept on the device (table ChallengeModel). */
data class ChallengeModel(
    val uid: String,
    val startDate: Date,
    val endDate: Date,
    val goal: Int,
    val totalKgLost: Double,
    val totalKgGained: Double,
    val hasJoined: Boolean,
)
