/*
 * Enum of food processing levels, each tying a JSON id to a string resource and a color resource.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch

import com.dalrivo.technologies.Draleto.R
import json.JsonKey

/**
 * proceesingName and color hold Android resource ids from R, not literal text or color values.
 */
enum class ProcessingLevel(
    val id: String, 
    val proceesingName: Int,
    val color: Int
) {
    @JsonKey("processed") PROCESSED("processed", R.string.processed, R.color.processed),
    @JsonKey("unprocessed") UNPROCESSED("unprocessed", R.string.unprocessed, R.color.unprocessed),
    @JsonKey("ultra-processed") ULTRA_PROCESSED("ultra-processed", R.string.ultra_processed, R.color.ultra_processed);
    companion object {
        fun fromId(id: String?): ProcessingLevel? {
            // Unlike NutrientUnit.fromId, unmatched or null ids return null, not a default.
            return values().find { it.id == id }
        }
    }
}
