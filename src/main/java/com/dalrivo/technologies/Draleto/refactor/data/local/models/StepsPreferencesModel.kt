package com.dalrivo.technologies.Draleto.refactor.data.local.models

import androidx.room.ColumnInfo
import java.io.Serializable

/** The daily step goal of PreferencesModel (the steps_target column). */
data class StepsPreferencesModel(
    @ColumnInfo(name = "steps_target")
    var target: Long
) : Serializable
