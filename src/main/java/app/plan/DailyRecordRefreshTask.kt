/*
 * Reloads the day's record with the dashboard loader shown. It sets the loader flag, fetches the
 * record by date, turns an error into a null record, applies it with defaults, then clears the
 * flag.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import app.plan.banner.DashboardState
import java.util.Date

suspend fun PlanViewModel.DailyRecordRefreshTask(date: Date) {

    (dayUiState.value as DashboardState).copy(showDashBoardLoader = true)
        .apply { updateUiState(this) }

    val dailyRecordResult: Response<DailyRecord?> = dailyRecordRepository.fetchDailyRecordByDate(date)

    val dailyRecord: DailyRecord? = when (dailyRecordResult) {
        is Response.Success -> dailyRecordResult.data
        is Response.Error -> null
    }

    applyDailyRecordWithDefaults(dailyRecord)

    (dayUiState.value as DashboardState).copy(showDashBoardLoader = false)
        .apply { updateUiState(this) }
}
