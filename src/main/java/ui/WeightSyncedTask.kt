package ui

import androidx.compose.runtime.MutableState
import app.nutrition.progress.ProgressTrackerViewModel
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * The weight was synced with Health Connect: the sheet's loading indicator is turned off.
 */
fun WeightSyncedTask(
    continuation: Continuation<*>?,
    loadingState: MutableState<Boolean>,
    viewModelRef: Ref.ObjectRef<ProgressTrackerViewModel?>
): suspend CoroutineScope.() -> Unit = {
    loadingState.value = false
}
