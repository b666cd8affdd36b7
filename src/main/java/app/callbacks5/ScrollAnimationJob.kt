/*
 * Scrolls the given ScrollState back to position 0 with a 300 ms tween animation.
 */
package app.callbacks5

import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope

class ScrollAnimationJob(private val scrollState: ScrollState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { scrollState.animateScrollTo(0, tween(300)) }
}

/**
 * This factory shares the class name and casts payload to ScrollState. A payload of any other type
 * throws ClassCastException.
 */
fun ScrollAnimationJob(payload: Any?, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = ScrollAnimationJob(payload as ScrollState)
