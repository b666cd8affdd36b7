package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import java.io.Serializable

/**
 * The onboarding's last answers: the pace of the goal (velocity, "Recomendado" ...), the goal
 * weight, the activity level (1-5) and the weight to lose or gain per week, over every earlier
 * answer (scaleData).
 */
data class OnBoardingUserLastData(
    var velocity: String? = null,
    var goalWeight: Double = 0.0,
    var physicalActivityLevel: Int = 0,
    var lossGainXWeek: Double = 0.0,
    var targetCalories: Double? = null,
    var scaleData: OnBoardingUserDataScale = OnBoardingUserDataScale()
) : Serializable
