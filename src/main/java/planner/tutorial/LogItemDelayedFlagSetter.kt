package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import kotlinx.coroutines.delay

/**
 * Marks the sheet as initialized after a short delay.
 */
class LogItemDelayedFlagSetter(
    private val sheet: LogItemBottomSheet,
) {
    suspend fun run() {
        delay(800L)
        // Stays false for the first 800 ms after this starts.
        sheet.isInitialized = true
    }
}
