package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.ServingGeneralSearchResponse
import java.io.Serializable

/**
 * The serving the text-to-food (Tallaria) answer read from what the user wrote: how many
 * ([quantity], as written, so it can be a fraction such as "1/2"), which [serving], and how well
 * it matched ([match], one of MatchTypeTallaria's texts). calculateServingDetails turns it into
 * the serving picker's selection.
 * GUESS (reviewer): field names and types are taken from calculateServingDetails only.
 */
data class ServingTallaria(
    val quantity: String,
    val serving: ServingGeneralSearchResponse,
    val match: String,
) : Serializable
