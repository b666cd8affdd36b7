/*
 * Handles the result of changing the selected day. On success the data, which may be null, goes
 * with the date to handleSelectedDay. On error the failure is logged instead.
 */
package app.plan

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.ResponseSelectedDay
import java.util.Date
import kotlinx.coroutines.CoroutineScope

suspend fun PlanViewModel.SelectedDayChangeTask(
    result: Response<ResponseSelectedDay?>,
    scope: CoroutineScope,
    date: Date,
    flowStartedFrom: String
) {
    // The when statement matches only the Success and Error cases of Response.
    when (result) {
        is Response.Success -> handleSelectedDay(result.data, date)
        is Response.Error -> Log.e("PlanViewModel", "Error changing date", result.failure)
    }
}
