package app.zalretec

import P0.Z2
import kotlinx.coroutines.delay

suspend fun DelayedAction(
    scrollState: Z2,
    onFinished:() -> Unit
){
    // Waits 250 ms, then calls scrollState before onFinished.
    delay(250)
    scrollState.c()
    onFinished()
}
