package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

/**
 * The user's current diet phase as the goal-reached messages show it: the weight change from the
 * phase's initial to its target weight (in the user's mass unit; positive means gained) and the
 * whole weeks since the phase started (0 without a start date).
 */
data class CurrentPhase(
    val weightDelta: Double,
    val duration: Int
) {
    fun weightDifference(): Double = weightDelta

    fun elapsedWeeks(): Int = duration
}
