/*
 * Saves the item locally and emits it to the LiveData first, then fetches the current registration
 * record remotely and reloads the locally stored records between the item's first and last local
 * dates, saving each of them. Finally it saves the fetched record, raises the loading flag and
 * posts a calendar reload event for that record's ID. A remote error or an empty response ends the
 * run early, after the item has already been emitted.
 */
package app.mealplan

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.RepetitiveRegularItem
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.dataclass.CalendarDataParam

/**
 * Saves a repetitive item, then reloads and stores the daily records of the dates it covers.
 */
class RepetitiveItemLiveDataBlock(
    private val item: RepetitiveRegularItem,
    private val calendarViewModel: MealPlanBuilderViewModel,
) {
    suspend fun run(liveDataScope: LiveDataScope<Any?>) {
        val datesLocal = item.datesUTC.map { it.convertUtcToLocal() }
        calendarViewModel.localStorage.saveItem(item)
        liveDataScope.emit(item)

        val remote = calendarViewModel.recordSyncRepository.fetchRecord((calendarViewModel.registrationRecordState.flow.value!! as DailyRecord).realRegistrationDate)
        when (remote) {
            is Response.Success<*> -> {
                if (remote.data == null) return
                // The fetched record goes to the refresh and state holders only when its day is
                // one of the item's dates; a record dated the afternoon of a covered day matches
                // through its start of day.
                if (datesLocal.contains(remote.data.realRegistrationDate.startOfDay())) {
                    calendarViewModel.dailyRecordRefresh.value = remote.data
                    calendarViewModel.dailyRecordState.value = remote.data
                }
            }

            is Response.Error -> {
                remote.failure.printStackTrace()
                return
            }
        }

        // Assumes datesLocal is non-empty and in ascending order; first() throws on an empty list.
        val res = calendarViewModel.dailyRecordDao.findBetween(datesLocal.first().startOfDay(), datesLocal.last().endOfDay(), true, false)
        when (res) {
            is Response.Success<*> -> {
                val listDailyRecord = (res).data as List<DailyRecord>
                listDailyRecord.forEach { recordSaved ->
                    calendarViewModel.saveDailyRecord(
                        recordSaved,
                        true
                    )
                }
                calendarViewModel.clearSelectedWeeks()
            }

            is Response.Error -> {
                // A failed local query is only logged; the fetched record is still saved and the
                // event posted.
                res.failure.printStackTrace()
            }
        }

        calendarViewModel.saveDailyRecord(remote.data as DailyRecord, isMultipleChange = true)
        calendarViewModel.isLoadingFlow.value = true
        calendarViewModel.calendarDataEvent.postValue(CalendarDataParam((remote.data as DailyRecord).dailyRecordID))
    }
}
