package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import kotlinx.coroutines.delay

/**
 * Hands the sheet's pending link to the main view model after a short delay.
 */
class LogItemDelayedSubmit(
    private val sheet: LogItemBottomSheet,
) {
    suspend fun run() {
        delay(650L)
        // pendingLink must hold a String by now, or the cast throws.
        sheet.mainViewModel.submitLink(sheet.pendingLink.value as String)
    }
}
