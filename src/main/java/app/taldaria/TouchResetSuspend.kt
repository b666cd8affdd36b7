package app.taldaria

import android.util.Log
import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits 150 ms, sets touchState to true, waits another 100 ms, then logs, taking about 250 ms in
 * total.
 */
class TouchResetSuspend(
    val touchState: MutableState<Boolean>,
    continuation: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    // Written as an ordinary suspend function (it was a hand-driven state machine: delay, set the
    // flag, delay, log). The continuation argument is kept for callers and not used.
    override suspend fun invoke(scope: CoroutineScope) {
        delay(150L)
        touchState.value = true
        delay(100L)
        Log.d("SCROLL", "TRUEE TOUCH")
    }
}
