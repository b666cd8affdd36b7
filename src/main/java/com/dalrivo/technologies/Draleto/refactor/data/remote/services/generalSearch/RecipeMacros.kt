/*
 * Recipe nutrition values as doubles; netCarbs is read from the net_carbs JSON key.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch

import json.JsonKey

data class RecipeMacros(
    val calories: Double,
    val protein: Double,
    val carbs: Double,
    @JsonKey("net_carbs") val netCarbs: Double,
    val fat: Double
)
