/*
 * Reads the current PlanUiState and stores either the copy-from-yesterday result for the record's
 * registration date, computed on Dispatchers.IO, or an empty list in outputState. It returns
 * without writing when the user or the daily record is missing. The cast at the start throws if
 * viewModelState holds anything other than a PlanUiState.
 */
package app.actions

import app.plan.PlanViewModel
import app.plan.banner.PlanUiState
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import androidx.compose.runtime.MutableState

internal class ObserveDailyRecordLambda(
    private val viewModelState: MutableState<Any?>,
    private val repository: PlanViewModel,
    private val outputState: MutableState<Any?>,
) : Function<Unit> {
    suspend operator fun invoke() {
        val state = viewModelState.value as PlanUiState
        val user = state.user ?: return
        val dailyRecord = state.dailyRecord ?: return
        val realRegistrationDate = dailyRecord.realRegistrationDate
        // Record IDs are built from a date and the userID, so matching either ID means the record
        // belongs to today or yesterday.
        val currentID = DailyRecordModel.generateDailyRecordIDModel(Date(), user.userID)
        val previousID = DailyRecordModel.generateDailyRecordIDModel(DateUtils.daysFromToday(-1), user.userID)
        // Loads for today's or yesterday's record, or when the start-of-day check on the registration date
        // passes.
        if (dailyRecord.dailyRecordID == currentID ||
            dailyRecord.dailyRecordID == previousID ||
            DateUtils
                .startOfDay(realRegistrationDate)
                .compareTo(DateUtils.startOfDay(DateUtils.addDays(1, Date()))) >= 0
        ) {
            // The third test holds only when the registration date falls on tomorrow or later; the
            // write happens after withContext returns, back on the caller's dispatcher.
            outputState.value =
                withContext(Dispatchers.IO) {
                    LoadDailyRecordLambda(repository, realRegistrationDate, user).invoke()
                }
        } else {
            // Any other record replaces the earlier result with an empty list.
            outputState.value = emptyList<Any?>()
        }
    }
}
