/*
 * Enum of nutrient measurement units, each paired with its unit id string.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch

import json.JsonKey

enum class NutrientUnit(val id: String) {
    @JsonKey("kj") KJ("kJ"),
    @JsonKey("kcal") KCAL("kcal"),
    @JsonKey("g") G("g"),
    @JsonKey("mg") MG("mg"),
    @JsonKey("mcg") MCG("mcg");
    companion object {
        fun fromId(id: String?): NutrientUnit {
            // Exact, case-sensitive match on id; null or unknown ids fall back to G.
            return values().find { it.id == id } ?: G
        }
    }
}
