package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import java.io.Serializable

/** The onboarding's unit answer (default volume units or not) over the food answers. */
data class OnBoardingUserDataScale(
    var isDefaultVolume: Boolean = true,
    var foodData: OnBoardingUserDataFood = OnBoardingUserDataFood(),
    /** "imperial" or "metric". */
    var unitSystem: String = ""
) : Serializable
