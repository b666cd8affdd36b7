package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.GhostServing
import java.io.Serializable

/** The stored form of a ghost serving: name, size and the unit of that size. */
data class GhostServingModel(
    val name: String = "",
    val size: Double = 0.0,
    val unit: String = "g"
) : Serializable

/** The stored form of this ghost serving. */
fun GhostServing.toModel(): GhostServingModel = GhostServingModel(name = name, size = size, unit = unit)
