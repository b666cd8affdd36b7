package com.dalrivo.technologies.Draleto.refactor.data.local.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.util.Date

/**
 * The day's activity-level exercise, as stored in DefaultExerciseModel: the calories the level
 * lets the user eat back, whether it includes strength training and the level itself.
 * realCreationDate is the local day; creationDateUTC starts as the same instant and is turned into
 * UTC when the exercise is inserted.
 */
@Entity(tableName = "DefaultExerciseModel")
data class DefaultExerciseModel(
    @PrimaryKey
    var id: String,
    var dailyRecordID: String,
    var realCreationDate: Date,
    var isStrength: Boolean,
    var calories: Double,
    var physicalActivityLevel: Int,
    var creationDateUTC: Date = realCreationDate
) : Serializable
