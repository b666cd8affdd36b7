package app.progress

import androidx.compose.runtime.MutableState
import app.nutrition.progress.ProgressTrackerViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInUIState
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import ui.SaveCheckInCoroutine

/**
 * Logs the check-in shown in the sheet (body in ui.SaveCheckInCoroutine).
 */
@Suppress("UNCHECKED_CAST")
fun SaveCheckInTask(
    continuation: Continuation<*>?,
    checkInState: MutableState<*>?,
    viewModelRef: Ref.ObjectRef<*>
): suspend CoroutineScope.() -> Unit = {
    SaveCheckInCoroutine(
        checkInState as MutableState<CheckInUIState?>?,
        viewModelRef as Ref.ObjectRef<ProgressTrackerViewModel?>
    )
}
