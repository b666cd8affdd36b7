/*
 * Runs as a coroutine body that shows the sheet's badges 500 ms later, but only if the sheet is
 * attached when the body starts.
 */
package planner.tutorial

import utils.ViewUtils
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class LogItemSheetDelay(private val sheet: LogItemBottomSheet) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (ViewUtils.isFragmentAttached(this.sheet)) {
            delay(500L)
            LogItemBottomSheet.showBadges(this.sheet)
        }
    }
}
