package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import java.io.Serializable

/**
 * The onboarding's food answers: the food database language, the ids of the foods the user picked
 * (items), whether the diet is vegan, and how many of them may be picked (maxItems), over the
 * activity answers.
 */
data class OnBoardingUserDataFood(
    var databaseLanguage: String = "",
    var items: List<String> = ArrayList(),
    var isVegan: Boolean = false,
    var maxItems: Int = 0,
    var activityData: OnBoardingUserDataActivity = OnBoardingUserDataActivity()
) : Serializable
