package com.dalrivo.technologies.Draleto.refactor.data.local.models

import java.io.Serializable

/** The water settings of PreferencesModel: the default and the selected container, volume and count. */
data class WaterPreferencesModel(
    var defaultContainerType: Int,
    var defaultContainerVolumeInMl: Double,
    var defaultNumberOfContainers: Int,
    var selectedContainerType: Int,
    var selectedContainerVolumeMl: Double,
    var selectedNumberOfContainers: Int
) : Serializable
