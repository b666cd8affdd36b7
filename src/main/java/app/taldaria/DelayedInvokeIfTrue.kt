/*
 * When enabledState is true at call time, invokes the callback after 150 ms; the state is not read
 * again after the wait.
 */
package app.taldaria

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import app.ui.compose2.WidgetActionLambda

suspend fun DelayedInvokeIfTrue(callback: WidgetActionLambda, enabledState: MutableState<Boolean>){
              if(enabledState.value==true){
                  delay(150)
                  callback.invoke()
}}
