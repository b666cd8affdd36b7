/*
 * Saves a check-in through dailyRecordsUseCase and, on success, posts the returned pair to the
 * view model's LiveData before emitting true. Which half of the pair is posted depends on whether
 * weightData and zalreTecData were set in the input. On an Error response, the failure goes to
 * changeStateFailure and nothing is emitted.
 */
package app.nutrition.progress

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInData

suspend fun LiveDataScope<Boolean>.checkInSave(
    checkInData: CheckInData,
    viewModel: ProgressTrackerViewModel2
) {
    // Both flags are read from the input, so a side is posted only if it was sent.
    val saveWeight = checkInData.weightData != null
    val saveZalreTec = checkInData.zalreTecData != null
    val responseInsert =
        viewModel.dailyRecordsUseCase.execute(checkInData)
    if (responseInsert is Response.Success) {
        val response = responseInsert.data
        // first is asserted non-null only when weight data was sent; a null there throws.
        if (saveWeight) {
            viewModel.uiStateLiveData.postValue(response.first!!)
        }
        if (saveZalreTec) {
            viewModel.weightLiveData.postValue(response.second!!)
        }
        viewModel.dailyRecordLiveData.postValue(true)
        emit(true)
    } else if (responseInsert is Response.Error) {
        viewModel.changeStateFailure(responseInsert.failure)
    }
}
