/*
 * Builds a check-in record from the current UI state and passes it to the view model's event
 * tracker. It returns without logging when the state, its date, the view model or that tracker is
 * null.
 */
package ui

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInData
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInUIState
import app.nutrition.progress.ProgressTrackerViewModel
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.MutableState

// Logs the current check-in (weight, body measure and date) once a date is set.
suspend fun SaveCheckInCoroutine(
    checkInState: MutableState<CheckInUIState?>?,
    viewModelRef: Ref.ObjectRef<ProgressTrackerViewModel?>
) {
    val currentState = checkInState?.value
    if (currentState?.currentDate == null) return
    val viewModel = viewModelRef.element ?: return
    val logEventTracker = viewModel.logEventTracker ?: return
    // Weight and the second measure may each be null; they go into CheckInData as they are.
    val weight = checkInState?.value?.weightImmutable?.toWeight()
    val zalreTec = checkInState?.value?.zalreTecImmutable?.toZalreTec()
    // The date assertion depends on the null check of the same state value at the top.
    val userA = CheckInData(
        weight,
        zalreTec,
        checkInState?.value?.currentDate!!
    )
    logEventTracker.logCheckIn(userA)
}
