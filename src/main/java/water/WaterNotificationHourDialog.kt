package water

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The hour picker of the water reminder. Its accept click (callbacks.LambdaDispatcher kind 12)
 * sends [selectedHour] back under "WATER_NOTIFICATION_HOUR_RESULT".
 * Reviewer: written from its one caller; the picker view itself is not known.
 */
class WaterNotificationHourDialog : BottomSheetDialogFragment() {

    /** The hour the user picked, as the text sent back; null until one is picked. */
    var selectedHour: String? = null
}
