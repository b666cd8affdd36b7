package com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.GhostServingModel
import java.io.Serializable

/**
 * The serving a search result measures its size by when the selected serving has no size of its
 * own (a "1 unidad" of 0 g): its name, its size and the unit of that size.
 */
data class GhostServing(
    val name: String = "",
    val size: Double = 0.0,
    val unit: String = "g"
) : Serializable {

    fun toModel(): GhostServingModel = GhostServingModel(name = name, size = size, unit = unit)
}
