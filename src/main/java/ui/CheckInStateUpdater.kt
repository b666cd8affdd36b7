/*
 * Copies the check-in UI state held by the view model and stamps it with the date of the pager's
 * current page and with the weight and body measure stored for that date. The result goes back
 * through updateCheckIn.
 */
package ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import kotlin.jvm.internal.Ref
import app.nutrition.progress.ProgressTrackerViewModel
import app.utils.AppUtils

suspend fun CheckInStateUpdater(
    dateKeys: List<String>,
    pagerState: PagerState,
    weightsState: MutableState<Map<String, WeightImmutable>?>?,
    bodyMeasuresState: MutableState<Map<String, ZalreTecImmutable>?>?,
    viewModelHolder: Ref.ObjectRef<ProgressTrackerViewModel?>
) {
    val currentPage = pagerState.currentPage
    // currentPage must be a valid index into dateKeys; a null map or a missing key leaves that
    // existing entry null.
    val dateKey = dateKeys[currentPage]
    val currentWeight = weightsState?.value?.get(dateKey)
    val currentBody = bodyMeasuresState?.value?.get(dateKey)

    viewModelHolder.element?.let { vm ->
        val state = vm.checkInState?.value?.let { uiState ->
            val date = AppUtils.parseDdMmYyyyDate(dateKey)!!
            uiState.copy(
                date = date,
                existingWeight = currentWeight,
                existingBodyMesure = currentBody
            )
        }
        // This runs even when checkInState's value is null, in which case null is passed.
        vm.updateCheckIn(state)
    }
}
