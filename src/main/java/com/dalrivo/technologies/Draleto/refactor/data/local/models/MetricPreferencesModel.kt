package com.dalrivo.technologies.Draleto.refactor.data.local.models

import java.io.Serializable

/** The units of PreferencesModel: mass/volume and length ("metric" or "imperial"), energy ("kcal" or "kj"). */
data class MetricPreferencesModel(
    var massVolumeUnit: String,
    var lengthUnit: String,
    var energyUnit: String
) : Serializable
