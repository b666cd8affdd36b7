package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import java.io.Serializable

/**
 * The onboarding's goal answers (the objective step): the objective ("Perder Peso", "Mantener
 * Peso" ...), the use case ("planner", "trackCalories"), and whether the user is redoing the diet
 * on an existing profile.
 */
data class OnBoardingUserData(
    var objective: String = "",
    var isNewProfile: Boolean = false,
    var isShowingDiscount: Boolean = false,
    var redoDiet: Boolean = false,
    var useCase: String? = null
) : Serializable
