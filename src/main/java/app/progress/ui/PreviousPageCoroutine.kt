package app.progress.ui

import f0.G0_2

class PreviousPageCoroutine(
    private val pager: u0.b_2,
    private val onPage: G0_2
) : suspend (im.B) -> Unit {
    override suspend fun invoke(scope: im.B) {
        // Target is the current value minus one; at 0 this passes -1 to g.
        val n = (pager.d.g as T0.j0_2).g() - 1
        pager.g(n, onPage)
    }
}
