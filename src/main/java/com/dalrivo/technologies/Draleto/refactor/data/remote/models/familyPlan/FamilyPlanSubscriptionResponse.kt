package com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A user's subscription as the families API reports it (GET /api/v1/users/{userID}/subscription).
 */
@Keep
data class FamilyPlanSubscriptionResponse(
    @SerializedName("user_id")
    val userId: String? = null,
    @SerializedName("active")
    val active: Boolean = false,
    @SerializedName("is_premium")
    val isPremium: Boolean = false,
    @SerializedName("family_id")
    val familyId: Int? = null,
    @SerializedName("plan")
    val plan: String? = null
)
