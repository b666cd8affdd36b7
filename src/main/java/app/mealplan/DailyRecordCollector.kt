/*
 * Reacts to each daily record emitted to the plan builder screen. A record that is present and has
 * meals, or has no meal list at all, updates the day title, refreshes the fragment's views and
 * stores the last record data. A missing record, or one with an empty meal list, instead leads to
 * creating a record for the selected date.
 */
package app.mealplan

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.mealplan2.MealPlanLastDailyRecordData
import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import app.weight.data.DateUtils

class DailyRecordCollector(private val fragment: MealPlanBuilderFragment) {

    suspend fun collect(dailyRecord: DailyRecord?) {
        Log.d("DAILYRECORD_FLOW", "current dailyrecord ${dailyRecord?.dailyRecordID}")
        val dailyRecordData = dailyRecord
        // The check passes when `mealProgress` or its meals are null, or when the meal list is
        // non-empty. It fails only for a null record or an empty meal list.
        if (dailyRecordData != null && dailyRecordData.mealProgress?.meals?.isEmpty() != true) {
            val adapter = fragment.builderViewModel.planData.value!!.dailyRecordPlanData
            var pos = -1 // Default value if not found

            // This is a linear search by record ID. `pos` stays -1 when nothing matches, and it is
            // only logged.
            for (i in adapter.indices) {
                val it = adapter[i]
                if (it.dailyRecord.dailyRecordID == dailyRecordData.dailyRecordID) {
                    pos = i
                    break
                }
            }

            Log.d("BuilderDay", "INDEX2 $pos")
            // The day name comes from the view model's current record, while the day-of-month
            // comes from the emitted record.
            fragment.builderViewModel.currentDailyRecord.value?.let { daily ->
                val cal = Calendar.getInstance().apply { time = dailyRecordData.realRegistrationDate }
                val titleDay = AppUtils.capitalizeFirst(
                    DateUtils.relativeDayName(daily.realRegistrationDate, fragment.requireContext()))

                println("day $titleDay")
                val daysBetween = DateUtils.daysBetween(DateUtils.startOfDay(cal.time), DateUtils.startOfDay(Date()))
                // The day number is appended only when `daysBetween` is above 1. For example, 3
                // yields "Title 14 ", while 0 or 1 leaves just the title and a trailing space.
                fragment.binding!!.tvDayTitle.setText("$titleDay ${if (daysBetween > 1) cal.get(Calendar.DAY_OF_MONTH).toString() + " " else ""}")
            }

            // The fragment's view setup runs in this order, and each view update receives the
            // emitted record.
            fragment.includeFoodDetails()
            fragment.setUpTitle(dailyRecordData)
            fragment.setUpAccordionLayout(dailyRecordData)
            fragment.updateDailyRecordViews(dailyRecordData)
            fragment.builderViewModel.currentDailyRecord.value?.let { model ->
                fragment.mSharedPreferences.saveLastDailyRecordData(
                    MealPlanLastDailyRecordData(
                        model.dailyRecordID,
                        DateUtils.localToUtc(DateUtils.startOfDay(fragment.builderViewModel.planEndDate)).time,
                        DateUtils.localToUtc(DateUtils.startOfDay(fragment.builderViewModel.planStartDate)).time,
                        3
                    )
                ) // Update the last available DailyRecordID and date range
            }
            // Returning here keeps a displayed record from also triggering record creation.
            return
        }

        if (fragment.builderViewModel.selectedDate.value != null) {
            fragment.builderViewModel.let { viewModel ->
                val targetDate = fragment.builderViewModel.selectedDate.value ?: Date()
                // Creation runs on the IO dispatcher in the view model's scope, so `collect`
                // returns without waiting for it.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.createDailyRecord(targetDate)
                }
            }
        }
    }
}
