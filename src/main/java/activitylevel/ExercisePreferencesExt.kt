package activitylevel

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ExercisePreferences

// ExercisePreferences' setting and activity level under the accessor form ExerciseComposablesKt
// calls them by (s11f5).

fun ExercisePreferences.getSetting(): String = setting

fun ExercisePreferences.setSetting(value: String) {
    setting = value
}

fun ExercisePreferences.getPhyisicalActivityLevel(): Int = phyisicalActivityLevel

fun ExercisePreferences.setPhyisicalActivityLevel(value: Int) {
    phyisicalActivityLevel = value
}
