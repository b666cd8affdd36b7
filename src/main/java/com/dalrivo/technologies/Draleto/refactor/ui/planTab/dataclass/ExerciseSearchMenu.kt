package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

import java.io.Serializable

/**
 * An exercise as the search lists it: its names in English and Spanish for metric and imperial
 * units, its picture (whose name is its category, "weight-lifting"), MET and the minutes chosen.
 */
data class ExerciseSearchMenu(
    val objectId: String = "",
    val image: String = "",
    val strength: Boolean = false,
    val met: Double = 0.0,
    val name_en_imperial: String = "",
    val name_en_metric: String = "",
    val name_es_imperial: String = "",
    val name_es_metric: String = ""
) : Serializable {

    @set:JvmName("updateDuration")
    var duration: Double = 0.0

    val category: String get() = image

    /** [objectId] and [strength] under the names the exercise editor reads them by. */
    val objectID: String get() = objectId
    val isStrength: Boolean get() = strength

    /**
     * The kcal of one session as the catalogue gives it; 0 (a search hit carries none) lets the
     * editor estimate it from the MET (ExerciseUIState.withSearchedExercise).
     */
    var burnedCalories: Double = 0.0

    /** The unit the duration is shown in (units.DurationUnit.value): 1 hours, else minutes. */
    var timeUnit: Int = 0

    // s11e4: what the exercise search list's rows (MultiViewAdapter type 3) show.
    /**
     * The name for the signed-in user: English when their database language is exactly "EN",
     * imperial names when they use imperial lengths (the choice ExerciseAdapter and
     * ExerciseUIState make with fetchNameByLanguageAndMetric).
     */
    val name: String
        get() {
            val user = app.healthconnect.UserSession.user
            return fetchNameByLanguageAndMetric(user?.isImperialLength == true, user?.databaseLanguage == "EN")
        }

    /**
     * [burnedCalories] in the user's energy unit: kJ when the user shows kJ, else kcal (as Meal's
     * totalCaloriesWithSelectedMetric converts).
     */
    val burnedCaloriesWithSelectedMetric: Double
        get() = if (app.healthconnect.UserSession.user?.preferences?.metricPreferences?.isKj() == true)
            app.utils.AppUtils.kcalToKj(burnedCalories) else burnedCalories

    fun setDuration(minutes: Double) {
        duration = minutes
    }

    fun fetchNameByLanguageAndMetric(isImperial: Boolean, isEnglish: Boolean): String = when {
        isEnglish && isImperial -> name_en_imperial
        isEnglish -> name_en_metric
        isImperial -> name_es_imperial
        else -> name_es_metric
    }
}
