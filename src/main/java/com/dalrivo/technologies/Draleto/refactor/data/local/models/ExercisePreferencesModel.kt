package com.dalrivo.technologies.Draleto.refactor.data.local.models

import java.io.Serializable

/**
 * The exercise settings of PreferencesModel: the exercise setting, the physical activity level,
 * whether the user does strength training, and the health source synced from (null when none).
 */
data class ExercisePreferencesModel(
    var setting: String,
    var phyisicalActivityLevel: Int,
    var isStrength: Boolean,
    var healthSyncType: String?
) : Serializable
