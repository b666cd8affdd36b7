package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import java.io.Serializable

/**
 * How exercise counts toward the day: setting is the level name ("Fácil", "Sync", "Apagado" …),
 * phyisicalActivityLevel its number (-1 for none), healthSyncType the health source when synced.
 */
data class ExercisePreferences(
    var setting: String = "",
    var phyisicalActivityLevel: Int = -1,
    var isStrength: Boolean = false,
    var healthSyncType: String? = null
) : Serializable {
    companion object {
        /**
         * Placeholder preferences (the class defaults: no setting, no activity level) a screen state
         * holds until the user's own preferences are loaded.
         */
        val dummyExercisePreferences: ExercisePreferences
            get() = ExercisePreferences()
    }
}
