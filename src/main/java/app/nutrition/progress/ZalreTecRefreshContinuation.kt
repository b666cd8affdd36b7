/*
 * Refreshes the zalreTec state for one day. It marks the state as refreshing and runs
 * healthConnectDataUseCase, whose result may carry a weight insert that triggers a congratulations
 * popup. It then fetches the body measures between the start and end of the given day and keeps
 * the latest one. A found entry fills the entity and the formatted fat percentage. An empty result
 * sets HealthConnectNoData, and an Error only clears isRefreshing. An Error from the first call
 * does not stop the range fetch.
 */
package app.nutrition.progress

import androidx.compose.ui.text.TextRange
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.HealthConnectDataResponse
import kotlinx.coroutines.flow.update
import java.util.Date
import app.weight.data.DateUtils
import app.utils.AppUtils

suspend fun zalreTecRefresh(date: Date, viewModel: ProgressTrackerViewModel) {
    viewModel.zalreTecState.update {
        it?.copy(
            isRefreshing = true,
            isEdited = false,
            intendedRefresh = true
        )
    }

    val responseInsert = viewModel.healthConnectDataUseCase.execute()
    if (responseInsert is Response.Success<*>) {

        (responseInsert.data as HealthConnectDataResponse).insertWeightResponse?.let {
            if (it.showCongratulationsPopup) {
                viewModel.insertWeightState.value = it
            }
        }
    } else if (responseInsert !is Response.Error) {
        // Throwing here skips the range fetch and leaves isRefreshing true.
        throw NoWhenBranchMatchedException()
    }
    val start = DateUtils.startOfDay(date)
    val end = DateUtils.endOfDay(date)

    val response = viewModel.zalreTecRangeUseCase.execute(start, end)
    if (response is Response.Success<*>){
        val bodyMeasures = response.data.bodyMeasures
        // A null registrationDateUTC counts as the epoch, so any dated entry wins over it; an
        // empty list gives null.
        val zalreTec = bodyMeasures.maxByOrNull { it.registrationDateUTC ?: Date(0) }
        if (zalreTec != null){
            val entity = zalreTec.toZalreTecImmutable()
            // A null fat percentage shows as "-- %"; either way the text ends in " %".
            val newFatPercentage = entity.fatPercentage?.let { AppUtils.formatFixedDecimals(it.toDouble(), 2) + " %"} ?: "-- %"
            viewModel.zalreTecState.update {
                // Puts the cursor just before the " %" suffix: "-- %" has length 4, so the cursor
                // sits at 2, right after the dashes.
                val newCursor = (newFatPercentage.length - 2).coerceAtLeast(0)
                it?.copy(
                    isRefreshing = false,
                    zalreTecImmutableState = entity,
                    fatPercentageState = newFatPercentage,
                    selectionRange = TextRange(newCursor, newCursor),
                    isEdited = false,
                    intendedRefresh = true
                )
            }

        }
        else{
            viewModel.zalreTecState.update {
                it?.copy(
                    isRefreshing = false,
                    errorMessageState = Failure.HealthConnectNoData,
                    isEdited = false,
                    intendedRefresh = true
                )
            }
        }
    }
    else if (response is Response.Error) {
        // isEdited and intendedRefresh keep the values set at the start; only isRefreshing is
        // reset.
        viewModel.zalreTecState.update {
            it?.copy(isRefreshing = false)
        }
    }
    else {
        throw NoWhenBranchMatchedException()
    }

}
