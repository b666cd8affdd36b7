package com.dalrivo.technologies.Draleto.refactor.data.local.models.teams

import java.util.Date

/** The user's team as kept on the device (table TeamModel, one row). */
data class TeamModel(
    val uid: String,
    val creationDate: Date,
    val name: String,
    val statusCode: Int,
    val isPublic: Boolean,
    val maxMembers: Int,
    val interestFood: List<InterestModel>,
    val interestActivities: List<InterestModel>,
    val country: String?,
)
