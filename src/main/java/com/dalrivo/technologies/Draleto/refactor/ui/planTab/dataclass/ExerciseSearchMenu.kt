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
