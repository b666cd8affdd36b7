package app.ui.compose2

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import T0.b0_2
import T0.j0_2
import u0.b_2

private suspend inline fun CollectPlanFlow(
    listState: b_2,
    items: List<Any?>,
    params: ComposeParams,
    switchState: b0_2<Any?>,
    lazyState: j0_2,
    alertState: b0_2<Any?>
) {
    // Suspends while the flow keeps emitting. Each value read from listState (with 0) goes to the
    // collector, which shares listState and the three states.
    T0.t_2.L(PagerStateReader(listState, 0)).collect(StreaksCalendarPagerCollector(items, params, listState, switchState, lazyState, alertState))
}
