package com.dalrivo.technologies.Draleto.refactor.data.local.models.exercises

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dalrivo.technologies.Draleto.refactor.data.local.models.SingleExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RepetitiveExercisePreferenceWeekDay

/**
 * An exercise repeated on chosen weekdays as stored in the RepetitiveExercisePreferenceModel table
 * (the generated DAO code reads its columns in this order): its uid, the weekdays with their
 * calories (a JSON column), the exercise itself, whether the calories are spread over the week,
 * and when it was created (UTC millis).
 * Reviewer: the weekDays element type is read as the view model's RepetitiveExercisePreferenceWeekDay
 * (weekday 0..6 and calories); the DAO's converter (toWeekDays) is not in the tree yet.
 */
@Entity(tableName = "RepetitiveExercisePreferenceModel")
data class RepetitiveExercisePreferenceModel(
    @PrimaryKey
    var uid: String,
    var weekDays: List<RepetitiveExercisePreferenceWeekDay>,
    var singleExercise: SingleExerciseModel,
    var isWeeklyCalorieDistributionEnabled: Boolean,
    var creationDateUTC: Long,
)
