package app.reminder

import melnomex.AppFeature

/**
 * The feature-reminder card on the menu screen: whether it shows, and which feature it promotes.
 */
data class FeatureReminderUiState(
    val isVisible: Boolean = false,
    val appFeature: AppFeature? = null
)
