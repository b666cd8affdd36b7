package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import java.io.Serializable

/**
 * The onboarding's body and profile answers: weight (kg), height, birthday, gender and the units
 * the user picked, with the goal answers (objectiveData) they build on.
 */
data class OnBoardingUserDataPersonal(
    var name: String = "",
    var actualWeightInKG: Double = 0.0,
    var massVolumeSelected: String = "metric",
    var height: Int = 0,
    var lengthMetricSelected: String = "metric",
    var birthDay: String = "",
    var energyUnit: String = "kcal",
    var gender: String? = null,
    var objectiveData: OnBoardingUserData = OnBoardingUserData(),
    var region: String? = null,
    var country: String? = null,
    var language: String? = null,
    var email: String? = null,
    var pictureURL: String? = null,
    var suggestionType: String? = null,
    var ftsInLabel: String? = null,
    var ageCalculated: Int = 0
) : Serializable
