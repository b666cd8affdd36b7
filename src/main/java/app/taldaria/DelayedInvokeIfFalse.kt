/*
 * When the flag is false at call time, invokes the callback after 500 ms; the flag is not checked
 * again after the delay.
 */
package app.taldaria

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import app.ui.compose2.WidgetActionLambda

suspend fun DelayedInvokeIfFalse(callback: WidgetActionLambda, flagState: MutableState<Boolean>){
    if(flagState.value != true){
        delay(500)
        callback.invoke()
    }}
