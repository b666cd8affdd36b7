/*
 * Enum of nutrition table kinds, each tied to its JSON string.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch

import json.JsonKey

enum class NutritionTableType(val value: String) {
    @JsonKey("owned") OWNED("owned"),
    @JsonKey("partial") PARTIAL("partial")
}
