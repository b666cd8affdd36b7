/*
 * Fetches the daily record for the given date from the repository and emits that Response, success
 * or error, unchanged into the LiveData scope.
 */
package app.plan

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import java.util.Date

suspend fun PlanViewModel.DailyRecordFlowEmitter(
    emitter: LiveDataScope<Response<DailyRecord?>>,
    date: Date
) {
    val response = dailyRecordRepository.fetchDailyRecordByDate(date)
    emitter.emit(response)
}
