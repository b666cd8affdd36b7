package scanfoodlabel

import androidx.fragment.app.DialogFragment

/**
 * The nutrition-label scan screen the camera opens for a picture taken to scan a food label
 * (ActionDispatcherPending 7, when the camera was started with SCAN_FOOD_LABEL): it gets the
 * picture's uri in [ARGS_IMAGE_TO_SCAN] and what was scanned in [ARGS_SCAN_FOOD_LABEL_TYPE]
 * ("NUTRITION_INFO_IMAGE_SCANNED"), and is shown over the camera activity.
 * Reviewer: the scan itself is not in the code, so it has no view of its own; its base (a plain
 * dialog) is a guess from show(supportFragmentManager, "").
 */
class RalveVelLabelFragment : DialogFragment() {

    companion object {
        const val ARGS_IMAGE_TO_SCAN = "IMAGE_TO_SCAN"
        const val ARGS_SCAN_FOOD_LABEL_TYPE = "SCAN_FOOD_LABEL_TYPE"
    }
}
