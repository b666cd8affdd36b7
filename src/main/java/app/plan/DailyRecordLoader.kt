package app.plan

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

/**
 * Emits only after the selected-date update is scheduled with the current date.
 */
suspend fun LiveDataScope<DailyRecord>.DailyRecordLoader(viewModel: PlanViewModel, record: DailyRecord) {
    val loaded = viewModel.dailyRecordLoader.loadDailyRecord(record)
    viewModel.scheduleSelectedDateUpdate(viewModel.selectedDate.value, false)
    // The loader answers null when the save or the read failed; nothing is emitted then.
    loaded?.let { this.emit(it) }
}
