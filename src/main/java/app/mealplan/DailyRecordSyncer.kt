/*
 * Applies a meal-item change to a copy of the current registration record and writes the items for
 * each given date. It then reloads the server record for the registration date and refreshes every
 * stored record in the date span. The run works through the view model's flows and DAO in a fixed
 * order. It expects non-empty mealTypeIds and dates.
 */
package app.mealplan

import android.util.Log
import utils.NullChecks
import app.data.continuations.RegularItemInserter
import app.analytics.AnalyticsLogger
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.dataclass.CalendarDataParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import app.weight.data.DateUtils

/**
 * Agrega los alimentos a la comida del tipo indicado, los inserta en las fechas dadas
 * y vuelve a cargar los registros diarios del rango de fechas.
 */
internal class DailyRecordSyncer(
    private val viewModel: MealPlanBuilderViewModel,
    private val mealTypeIds: List<Int>,
    private val mealItems: List<MealItem>,
    private val dates: List<Date>,
    private val clearExisting: Boolean
) {

    suspend fun run() {
        // Deep copy so meal edits don't touch the live state value; the !! throws if no
        // registration record is loaded.
        val registrationRecord = NullChecks.deepCopy(viewModel.registrationRecordState.value!!) as DailyRecord

        // Only the first meal type id selects the meal; if no meal matches, nothing is added to
        // the copy.
        AnalyticsLogger.mealsOf(registrationRecord)
            .firstOrNull { (it.mealTypeModel.id == mealTypeIds.first()) }?.let { mealModel ->
                if (clearExisting) mealModel.clearMealItems()
                mealModel.addMealItems(mealItems)
            }

        // This construction runs on the main dispatcher.
        withContext(Dispatchers.Main) {
            DatabaseViewModel(dates, viewModel, registrationRecord)
        }

        viewModel.progressFlow.value = mealTypeIds.first()

        RegularItemInserter.insertRegularItemsForDates(viewModel.networkMonitor, mealItems, dates, mealTypeIds, clearExisting)

        val realRegistrationDate = viewModel.registrationRecordState.value!!.realRegistrationDate
        val fetchResponse = viewModel.recordSyncRepository.repository.fetchDailyRecord(realRegistrationDate)
        // Any non-success response ends the run; only Error responses print a stack trace.
        if (fetchResponse !is Response.Success<*>) {
            if (fetchResponse is Response.Error) {
                fetchResponse.failure.printStackTrace()
            }
            return
        }

        val dailyRecord  = fetchResponse.data ?: return

        // The match works only if dates hold start-of-day values, since the record's date is
        // normalized first.
        if (dates.contains(DateUtils.startOfDay(dailyRecord.realRegistrationDate))) {
            viewModel.currentDailyRecord.value = fetchResponse.data
            viewModel.shownDailyRecord.value = fetchResponse.data
        }

        // Days 3 and 1 give a range from the start of day 1 to the end of day 3; min() and max()
        // throw on empty dates.
        val refreshResult = viewModel.dailyRecordDao.fetchRecordsInRange(DateUtils.startOfDay(dates.min()), DateUtils.endOfDay(dates.max()), true, false)
        when (refreshResult) {
            is Response.Success<*> -> {
                (refreshResult.data as List<DailyRecord>).forEach { refreshedRecord ->
                    AnalyticsLogger.mealsOf(refreshedRecord).forEach { m ->
                        Log.d("RECHANGETRACK", "Adding ${m.fetchMealItems().map(MealItem::name)} in ${m.id}")
                    }
                    viewModel.saveDailyRecord(refreshedRecord, true)
                }
                // Selected weeks are cleared only after a successful refresh.
                viewModel.clearSelectedWeeks()
            }
            is Response.Error -> {
                refreshResult.failure.printStackTrace()
            }
        }

        // The fetched record is saved after the range records, so its version is written last.
        viewModel.saveDailyRecord(fetchResponse.data as DailyRecord, true)
        viewModel.isLoadingFlow.value = true

        viewModel.calendarDataEvent.postValue(CalendarDataParam(dailyRecord.dailyRecordID))
    }

}
