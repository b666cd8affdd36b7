package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises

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
    val deletedByUser: Boolean? = null
) : Exercise() {

    /** The calories that count: the user's override if any, else the measured ones. */
    val finalCalories: Double
        get() = overrideBurnedCalories ?: burnedCalories

    fun getBurnedCaloriesWithSelectedMetric(): Double = finalCalories
}
