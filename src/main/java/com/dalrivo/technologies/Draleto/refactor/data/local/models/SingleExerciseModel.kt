package com.dalrivo.technologies.Draleto.refactor.data.local.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.util.Date

/**
 * A one-off exercise logged on a day, as stored in SingleExerciseModel: keyed by the daily record
 * it belongs to; realCreationDate is the local day it was logged for.
 */
@Entity(tableName = "SingleExerciseModel")
data class SingleExerciseModel(
    @PrimaryKey
    var id: String,
    var dailyRecordID: String,
    var realCreationDate: Date
) : Serializable
