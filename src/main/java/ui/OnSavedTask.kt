package ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the sheet's onSaved callback from the composition's scope once the delete was started.
 */
fun OnSavedTask(onSaved: () -> Unit, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    onSaved()
}
