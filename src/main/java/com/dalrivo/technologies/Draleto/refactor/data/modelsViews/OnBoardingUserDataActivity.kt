package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import java.io.Serializable

/**
 * The onboarding's activity-level answer: the chosen level (physicalActivityId, -1 while none)
 * and its activity multiplier (1.2 sedentary ... 1.8125 very active), over the personal answers.
 */
data class OnBoardingUserDataActivity(
    var isInitialized: Boolean = false,
    var physicalActivityId: Int = -1,
    var personalData: OnBoardingUserDataPersonal = OnBoardingUserDataPersonal(),
    var physicalActivity: Double = 0.0,
    /** Whether the user trains with weights (the strength-training answer). */
    @get:JvmName("getWeightsValue") @set:JvmName("setWeightsValue")
    var weights: Boolean = false
) : Serializable {
    fun setWeights(value: Boolean) {
        weights = value
    }
}
