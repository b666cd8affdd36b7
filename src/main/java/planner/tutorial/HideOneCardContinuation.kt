package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import utils.ViewUtils

// Hides one "new" card of the sheet: index 0 is the scan card, index 1 the voice card.
class HideOneCardContinuation(val index: Int, val sheet: LogItemBottomSheet) {

    /**
     * Only 0 and 1 act; any other index leaves both cards visible. A null binding throws.
     */
    suspend operator fun invoke() {
        if (index == 0) {
            ViewUtils.setVisible(sheet.binding!!.cvNewScan, false)
        }
        if (index == 1) {
            ViewUtils.setVisible(sheet.binding!!.cvNewVoice, false)
        }
    }
}
