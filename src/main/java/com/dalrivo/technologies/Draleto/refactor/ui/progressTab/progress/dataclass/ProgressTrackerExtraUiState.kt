package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.StepsPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.time.LocalDate

/**
 * The progress tab's state that is not widget content: the user and the units chosen, the day
 * shown, the edit and drag modes and the banners.
 */
data class ProgressTrackerExtraUiState(
    val user: User? = null,
    val currentLocalDate: LocalDate = LocalDate.now(),
    val isImperialMassVolume: Boolean = false,
    val isImperialLenghtMeasure: Boolean = false,
    val isKJ: Boolean = false,
    val isUserPremium: Boolean = false,
    val userLanguage: String? = null,
    val stepPreferences: StepsPreferences? = null,
    val isEditMode: Boolean = false,
    val isDragging: Boolean = false,
    val isVisible: Boolean = false,
    val showHealthConnectSyncBanner: Boolean = false,
    val nutritionScoreDashbaordAnimated: Boolean = false
) {
    /** Unit label of weights: pounds in imperial, kilograms otherwise. */
    val massUnit: String
        get() = if (isImperialMassVolume) "lb" else "kg"

    /** Unit label of body measures: inches in imperial, centimetres otherwise. */
    val lenghtUnit: String
        get() = if (isImperialLenghtMeasure) "in" else "cm"
}
