package app.zalretec

import kotlinx.coroutines.delay
import androidx.compose.material3.SheetState

suspend fun DelayedAction(
    scrollState: SheetState,
    onFinished:() -> Unit
){
    // Waits 250 ms, then calls scrollState before onFinished.
    delay(250)
    scrollState.c()
    onFinished()
}
