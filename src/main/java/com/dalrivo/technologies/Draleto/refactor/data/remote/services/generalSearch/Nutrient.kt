/*
 * Data model for one nutrient entry, read from JSON with nutrient_id mapped to nutrientId.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch

import json.JsonKey

data class Nutrient(
    @JsonKey("nutrient_id") val nutrientId: Int,
    val name: String,
    val unit: NutrientUnit,
    val size: Double,
    val source: NutrientSource,
    val origin: String
)
