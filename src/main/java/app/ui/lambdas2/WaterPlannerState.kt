package app.ui.lambdas2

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
)
