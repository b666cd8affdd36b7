package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises

import java.util.Date

/**
 * An exercise logged by the user: caloriesPerMinute kcal for duration minutes. A
 * repetitiveExercisePreferenceUID ties it to the weekly preference that repeats it.
 */
data class SingleExercise(
    override val uniqueID: String = "",
    val name: String = "",
    val category: String = "",
    val caloriesPerMinute: Double = 0.0,
    val duration: Double = 0.0,
    val intensity: Int? = null,
    val repetitiveExercisePreferenceUID: String? = null,
    val realCreationDate: Date = Date()
) : Exercise() {

    /** 8 kcal a minute for 30 minutes gives 240. */
    override val burnedCalories: Double
        get() = caloriesPerMinute * duration
}
