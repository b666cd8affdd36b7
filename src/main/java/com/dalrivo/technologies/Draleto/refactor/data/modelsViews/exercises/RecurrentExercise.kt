package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises

/** An exercise repeated through the week, counted at its average calories a day. */
data class RecurrentExercise(
    override val uniqueID: String = "",
    val name: String = "",
    val category: String = "",
    val averageCalories: Double = 0.0
) : Exercise() {

    override val burnedCalories: Double
        get() = averageCalories
}
