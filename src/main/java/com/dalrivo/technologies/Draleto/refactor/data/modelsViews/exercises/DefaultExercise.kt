package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises

import java.util.Date

/**
 * The calories the user's usual activity level burns in a day (physicalActivityLevel 1 is
 * sedentary), with whether they also lift weights.
 */
data class DefaultExercise(
    val id: String = "",
    val date: Date = Date(),
    val getSetting: String = "",
    val calories: Double = 0.0,
    val isStrength: Boolean = false,
    val physicalActivityLevel: Int = 1
) : Exercise() {

    override val uniqueID: String
        get() = id

    override val burnedCalories: Double
        get() = calories

}
