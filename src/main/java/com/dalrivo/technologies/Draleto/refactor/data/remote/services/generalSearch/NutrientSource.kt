package com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch

import json.JsonKey

/**
 * Each type repeats its JSON key, and fromValue matches against type.
 */
enum class NutrientSource(val type: String) {
    @JsonKey("official") OFFICIAL("official"),
    @JsonKey("estimated") ESTIMATED("estimated"),
    @JsonKey("original") ORIGINAL("original"),
    @JsonKey("match") MATCH("match");
    companion object {
        fun fromValue(value: String?): NutrientSource {
            // A null or unrecognised value falls back to OFFICIAL and is never rejected.
            return values().find { it.type == value } ?: OFFICIAL
        }
        
        /**
         * Checks if a source value represents an estimated source.
         * This includes both "estimated" and "match" sources.
         */
        fun isEstimatedByDraleto(source: String?): Boolean {
            return source == ESTIMATED.type || source == MATCH.type
        }
    }
}
