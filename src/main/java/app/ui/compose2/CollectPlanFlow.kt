package app.ui.compose2

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import u0.b_2
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

private suspend inline fun CollectPlanFlow(
    listState: b_2,
    items: List<Any?>,
    params: ComposeParams,
    switchState: MutableState<Any?>,
    lazyState: MutableIntState,
    alertState: MutableState<Any?>
) {
    // Suspends while the flow keeps emitting. Each value read from listState (with 0) goes to the
    // collector, which shares listState and the three states.
    T0.t_2.L(PagerStateReader(listState, 0)).collect(StreaksCalendarPagerCollector(items, params, listState, switchState, lazyState, alertState))
}
