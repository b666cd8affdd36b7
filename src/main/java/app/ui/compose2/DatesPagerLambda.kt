/*
 * Captures a dates list, a pager state and the screen parameters when built, and redraws the plan
 * pager with them when invoked inside a composition.
 */
package app.ui.compose2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

/**
 * Recomposition callback that redraws the dates pager.
 */
class DatesPagerLambda(private val arrayListDates:  List<*>, private val pagerState: PagerState, private val composeParams: ComposeParams, private val changedFlags: Int, private val caseIndex: Int) {
    @Composable
    operator fun invoke() {
        // The list's element type is only assumed here, so callers must supply LocalDate values.
        drawPlanPager(arrayListDates as List<java.time.LocalDate>, pagerState, composeParams)
    }
}
