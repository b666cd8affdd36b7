package com.dalrivo.technologies.Draleto.refactor.data.local.models.teams

import java.util.Date

/** One progress record of a team member as kept on the device; the id joins its index and the member. */
data class MemberProgressRecordModel(
    val id: String,
    val registrationDateUTC: Date,
    val statusCode: Int,
)
