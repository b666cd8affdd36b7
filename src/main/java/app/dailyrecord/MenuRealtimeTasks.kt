package app.dailyrecord

import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import kotlinx.coroutines.CoroutineScope

/**
 * The menu's realtime update of the selected day (MenuActivityHandler case 1): the record that
 * came in becomes the diary's shown record.
 */
fun SelectedDailyRecordTask(continuation: Any?, viewModel: PlanViewModel, record: DailyRecord): suspend CoroutineScope.() -> Unit = {
    viewModel.setDailyRecord(record)
}
