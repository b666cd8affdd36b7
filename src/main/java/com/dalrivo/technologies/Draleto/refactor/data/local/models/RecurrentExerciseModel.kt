package com.dalrivo.technologies.Draleto.refactor.data.local.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.util.Date

/**
 * A repeating exercise placed on a day, as stored in RecurrentExerciseModel: keyed by the daily
 * record it belongs to; realCreationDate is the local day it stands for.
 */
@Entity(tableName = "RecurrentExerciseModel")
data class RecurrentExerciseModel(
    @PrimaryKey
    var id: String,
    var dailyRecordID: String,
    var realCreationDate: Date
) : Serializable
