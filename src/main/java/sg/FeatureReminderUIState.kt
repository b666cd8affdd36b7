/*
 * UI state that pairs an AppFeature with a flag for whether it is visible.
 */
package sg

import melnomex.AppFeature

data class FeatureReminderUIState(
    val isVisible: Boolean,
    val appFeature: AppFeature
)
