package com.dalrivo.technologies.Draleto.refactor.data.local.models.relations

import androidx.room.Embedded
import androidx.room.Relation
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DefaultExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.RecurrentExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.SingleExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.SyncExerciseModel

/**
 * A stored day with the rows that hang off it by dailyRecordID: its exercises of each kind.
 */
data class DailyRecordsWithRelations(
    @Embedded
    val dailyRecordModel: DailyRecordModel,
    @Relation(parentColumn = "dailyRecordID", entityColumn = "dailyRecordID")
    val singleExercises: List<SingleExerciseModel>,
    @Relation(parentColumn = "dailyRecordID", entityColumn = "dailyRecordID")
    val recurrentExercises: List<RecurrentExerciseModel>,
    @Relation(parentColumn = "dailyRecordID", entityColumn = "dailyRecordID")
    val defaultExercises: List<DefaultExerciseModel>,
    @Relation(parentColumn = "dailyRecordID", entityColumn = "dailyRecordID")
    val syncExercises: List<SyncExerciseModel>
)
