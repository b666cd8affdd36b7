package app.zalretec

import P0.Z2
import kotlinx.coroutines.delay

suspend fun DelayedActionAlt(
    scrollState: Z2,
    onFinished:() -> Unit,
){
    // Same 250 ms wait and order as DelayedAction.
    delay(250)
    scrollState.c()
    onFinished()
}
