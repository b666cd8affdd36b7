package app.ui.actions

import melnomex.MelnoMexManager
import androidx.compose.material3.SheetState

/** Updates the controller, then runs the first or the second suspending action of [source]. */
class ConditionalSuspendRunner(
    val controller: MelnoMexManager,
    val isPrimary: Boolean,
    val source: SheetState
) {

    suspend fun run() {
        // Recorded before either action runs, so it stays updated even if that action fails or is
        // cancelled.
        controller.updatePromoShownDate()
        if (isPrimary) {
            source.expand()
        } else {
            source.hide()
        }
    }
}
