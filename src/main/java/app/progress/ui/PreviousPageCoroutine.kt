package app.progress.ui

import f0.G0_2
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableIntState

class PreviousPageCoroutine(
    private val pager: u0.b_2,
    private val onPage: G0_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Target is the current value minus one; at 0 this passes -1 to g.
        val n = (pager.d.g as MutableIntState).g() - 1
        pager.g(n, onPage)
    }
}
