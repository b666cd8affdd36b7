package com.dalrivo.technologies.Draleto.refactor.data.local.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.util.Date

/**
 * An exercise imported from a health source, as stored in SyncExerciseModel: id is the local key,
 * uniqueID the source's own id of the session; keyed by the daily record it belongs to.
 */
@Entity(tableName = "SyncExerciseModel")
data class SyncExerciseModel(
    @PrimaryKey
    var id: String,
    var uniqueID: String,
    var dailyRecordID: String,
    var realCreationDate: Date
) : Serializable
