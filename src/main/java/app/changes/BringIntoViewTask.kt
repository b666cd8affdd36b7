package app.changes

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The field gained focus: its whole bounds are scrolled into view.
 */
fun BringIntoViewTask(requester: Any?, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    (requester as BringIntoViewRequester).bringIntoView()
}
