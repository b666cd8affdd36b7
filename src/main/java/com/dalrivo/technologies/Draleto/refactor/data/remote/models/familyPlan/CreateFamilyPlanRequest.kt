package com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Body of the family plan creation request (POST /api/v1/families): the id of the user who
 * creates the family and owns it.
 */
@Keep
data class CreateFamilyPlanRequest(
    @SerializedName("owner_id")
    val ownerId: String
)
