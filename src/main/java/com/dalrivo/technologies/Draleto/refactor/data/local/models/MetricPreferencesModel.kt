package com.dalrivo.technologies.Draleto.refactor.data.local.models

import java.io.Serializable

/** The stored form of the unit preferences: mass/volume, length and energy units. */
data class MetricPreferencesModel(
    val massVolumeUnit: String,
    val lengthUnit: String,
    val energyUnit: String
) : Serializable
