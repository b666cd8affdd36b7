package app.ui.compose2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

/**
 * Recomposition callback that redraws the dates pager.
 */
class DatesPagerLambda(private val arrayListDates:  List<*>, private val pagerState: PagerState, private val composeParams: ComposeParams, private val changedFlags: Int, private val caseIndex: Int) : (Composer, Int) -> Unit {
     override fun invoke(composer: Composer, changed: Int) {
        // caseIndex does not affect this call. The captured flags get bit 0 set so the pager
        // always recomposes.
        MealCalendarUi.drawPlanPager(arrayListDates, pagerState, composeParams, composer, updateChangedFlags(changedFlags or 1))
    }
}
