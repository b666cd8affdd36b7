package com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan

import java.io.Serializable

/** The family plan invitation the server answered with: its id and the inviting owner's code. */
data class CreateFamilyPlanMetadataResponse(
    val id: String? = null,
    val code: String? = null
) : Serializable
