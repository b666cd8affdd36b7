package app.progress.ui

import f0.G0_2
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableIntState

class NextPageCoroutine(
    private val pager: u0.b_2,
    private val onPage: G0_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Target is the current value plus one; no upper limit is applied here.
        val next = (pager.d.g as MutableIntState).g() + 1
        pager.g(next, onPage)
    }
}
