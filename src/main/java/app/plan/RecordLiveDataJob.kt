/*
 * Loads the daily record for startOfDay and realNow through the use case and emits it only on
 * success with non-null data; errors and null data emit nothing.
 */
package app.plan

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import java.util.Date

private suspend fun LiveDataScope<DailyRecord>.recordLiveData(
    viewModel: PlanViewModel,
    startOfDay: Date,
    realNow: Date
) {
    val recordResult = viewModel.getDailyRecordUseCase.load(startOfDay, realNow)
    if (recordResult is Response.Success<*>) {
        (recordResult.data as DailyRecord?)?.let { emit(it) }
    }
}
