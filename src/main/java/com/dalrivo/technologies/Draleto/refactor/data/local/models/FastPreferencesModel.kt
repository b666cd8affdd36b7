package com.dalrivo.technologies.Draleto.refactor.data.local.models

import java.io.Serializable
import java.util.Date

/** The fasting settings of PreferencesModel: on or off, the daily window and when it was last switched on. */
data class FastPreferencesModel(
    var isEnabled: Boolean,
    var startTimeUTC: Date,
    var endTimeUTC: Date,
    var lastEnableDateUTC: Date
) : Serializable
