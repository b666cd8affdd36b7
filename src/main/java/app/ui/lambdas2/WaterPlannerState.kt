package app.ui.lambdas2

import app.utils.AppUtils
import app.water.ContainerType
import java.util.Date

/**
 * The water section's editing state: the container (type, volume and count as typed), the
 * reminders (on, interval in hours, start and end time) and the sheet's flags.
 */
data class WaterPlannerState(
    val isForWater: Boolean = true,
    val containerType: ContainerType = ContainerType.GLASS,
    val isCustomContainer: Boolean = false,
    val containerVolume: String = "",
    val containerCount: String = "",
    val containersText: String = "",
    val isEnabled: Boolean = false,
    val isNoteAlertEnabled: Boolean = false,
    val syncNotificationStatus: Boolean = false,
    val interval: String = "",
    val startTime: Date? = null,
    val endTime: Date? = null,
) {

    // The names the water sheet's composables and handlers read.

    /** The custom container volume as typed, in the unit shown (ml, or fl oz for imperial users). */
    val volumeText: String get() = containerVolume

    /** Whether water reminders are on. */
    val reminderEnabled: Boolean get() = isEnabled

    /** The reminder interval in hours, as typed. */
    val intervalText: String get() = interval

    /** Whether the water sheet is to be shown (set when the water card opens it). */
    val isSheetVisible: Boolean get() = isNoteAlertEnabled

    /**
     * Volume of one container of [type] in ml: a glass is 250 ml and a bottle 500 ml (the values
     * PlanStartupAction maps back to those types); a custom container is the typed volume, taken as
     * fl oz when [isImperial] (unparseable text counts as 0).
     * Guess: the callers' flag (isCustomContainer/isCustomAllowed) is the imperial-units flag, as
     * SavePreferencesCoroutine compares the result with the stored ml converted to fl oz.
     */
    fun computeContainerVolume(type: ContainerType, isImperial: Boolean): Double = when (type) {
        ContainerType.GLASS -> 250.0
        ContainerType.BOTTLE -> 500.0
        ContainerType.CUSTOM -> {
            val typed = volumeText.replace(',', '.').toDoubleOrNull() ?: 0.0
            if (isImperial) AppUtils.flOzToMl(typed) else typed
        }
    }

    /** Volume of one container of [type] in the unit shown to the user (fl oz when [isImperial]). */
    fun computeDisplayVolume(type: ContainerType, isImperial: Boolean): Double = when (type) {
        ContainerType.CUSTOM -> volumeText.replace(',', '.').toDoubleOrNull() ?: 0.0
        else -> computeContainerVolume(type, isImperial).let { if (isImperial) AppUtils.mlToFlOz(it) else it }
    }
}
