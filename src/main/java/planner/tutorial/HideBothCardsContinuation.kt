package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import utils.ViewUtils

// Hides both the scan and the voice "new" cards of the sheet.
class HideBothCardsContinuation(val sheet: LogItemBottomSheet) {

    /**
     * Hides the scan card first, then the voice card; a null binding throws at either call.
     */
    suspend operator fun invoke() {
        ViewUtils.setVisible(sheet.binding!!.cvNewScan, false)
        ViewUtils.setVisible(sheet.binding!!.cvNewVoice, false)
    }
}
