package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import java.io.Serializable

/**
 * Everything onboarding collected, as it is saved (USER_COMPLETE_DATA_BACKUP, as JSON) and passed
 * between screens: the last answers with every earlier one (onboardingLastData), the type of diet,
 * how the meal plan is built (typeOfBuilMeal, "draleto" ...), the meal answers and the suggestion
 * type ("0", "1").
 */
data class OnBoardingCompleteData(
    var userID: String? = null,
    var onboardingLastData: OnBoardingUserLastData? = null,
    var typeOfDiet: String? = null,
    var typeOfBuilMeal: String? = null,
    var mealData: OnBoardingMealData? = null,
    var suggestionType: String? = null,
    var planData: String? = null
) : Serializable {
    /** Call form of the onboardingLastData setter, for callers written against it. */
    @JvmName("updateOnboardingLastData")
    fun setOnboardingLastData(data: OnBoardingUserLastData?) {
        onboardingLastData = data
    }
}
