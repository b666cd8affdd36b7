package app.chart

import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until animateToTarget returns; the scope argument is not used.
 */
class ChartAnimationCoroutine(val controller: SheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.animateToTarget()
    }
}
