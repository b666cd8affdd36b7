package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.GhostServing
import java.io.Serializable

/** The ghost serving of a stored item (GhostServing.toModel). */
data class GhostServingModel(
    val name: String,
    val size: Double,
    val unit: String
) : Serializable {

    fun toGhostServing(): GhostServing = GhostServing(name = name, size = size, unit = unit)
}
