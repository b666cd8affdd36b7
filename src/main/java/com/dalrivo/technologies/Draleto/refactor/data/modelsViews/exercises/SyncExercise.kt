package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises

import com.dalrivo.technologies.Draleto.refactor.data.local.models.SyncExerciseModel
import java.util.Date

/**
 * A session synced from a health source. typeExerciseHealth is its kind ("neat" for daily
 * movement); an overrideBurnedCalories typed by the user replaces the measured calories, and
 * deletedByUser marks a session the user removed.
 */
data class SyncExercise(
    override val uniqueID: String = "",
    val name: String = "",
    val typeExerciseHealth: String = "",
    val minutes: Double = 0.0,
    override val burnedCalories: Double = 0.0,
    val overrideBurnedCalories: Double? = null,
    val deletedByUser: Boolean? = null,
    /** The day's record the session belongs to, and when it was registered. */
    val dailyRecordID: String = "",
    val realCreationDate: Date = Date()
) : Exercise() {

    /** The row this session is stored as in SyncExerciseModel, keyed by its source id. */
    fun toModel(): SyncExerciseModel = SyncExerciseModel(
        id = uniqueID,
        uniqueID = uniqueID,
        dailyRecordID = dailyRecordID,
        realCreationDate = realCreationDate
    )

    /** The calories that count: the user's override if any, else the measured ones. */
    val finalCalories: Double
        get() = overrideBurnedCalories ?: burnedCalories

    fun getBurnedCaloriesWithSelectedMetric(): Double = finalCalories
}
