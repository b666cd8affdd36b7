package app.ui.compose2

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import app.plan.banner.StreakCalendarSwipe
import java.time.LocalDate
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

private suspend inline fun CollectPlanFlow(
    listState: PagerState,
    items: List<Any?>,
    params: ComposeParams,
    switchState: MutableState<Any?>,
    lazyState: MutableIntState,
    alertState: MutableState<Any?>
) {
    // Suspends while the flow keeps emitting. Each value read from listState (with 0) goes to the
    // collector, which shares listState and the three states.
    // (Minified as snapshotFlow over PagerStateReader(listState, 0); taken as the current page.)
    @Suppress("UNCHECKED_CAST")
    snapshotFlow { listState.currentPage }.collect(
        StreaksCalendarPagerCollector(
            items as List<LocalDate>, params, listState,
            switchState as MutableState<StreakCalendarSwipe>, lazyState, alertState as MutableState<String>
        )
    )
}
