package com.dalrivo.technologies.Draleto.refactor.data.local.models

import java.io.Serializable

/**
 * The water of a day as stored: embedded in DailyRecordModel. importedMl is what a health source
 * imported, offsetMl the user's correction to it.
 */
data class WaterProgressModel(
    var importedMl: Double? = null,
    var offsetMl: Double? = null
) : Serializable
