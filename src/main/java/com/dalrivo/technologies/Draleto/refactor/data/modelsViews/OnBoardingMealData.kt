package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import java.io.Serializable

/** The onboarding's meal answers: the preparation time chosen for each meal (null: none chosen). */
data class OnBoardingMealData(
    var breakfastPreparationTime: Int? = null,
    var lunchPreparationTime: Int? = null,
    var dinnerPreparationTime: Int? = null,
    var snackPreparationTime: Int? = null,
    var snack2PreparationTime: Int? = null
) : Serializable
