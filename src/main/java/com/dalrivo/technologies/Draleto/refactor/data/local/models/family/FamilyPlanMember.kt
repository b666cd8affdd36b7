package com.dalrivo.technologies.Draleto.refactor.data.local.models.family

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One member of a family plan as the families API lists it: the member's id in the family (the
 * id a removal names) and the member's user.
 */
@Keep
data class FamilyPlanMember(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("user_id")
    val userId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("email")
    val email: String? = null,
) : Serializable
