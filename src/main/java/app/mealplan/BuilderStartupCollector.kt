/*
 * Picks the meal plan builder's starting day, then drives the builder's collector from view-model
 * state. If the builder is the current destination, the app came from the splash screen and a last
 * record is saved, that record's date range becomes the selection and its registration day is
 * chosen. Otherwise the earliest selected date is chosen. The four state flows are then merged
 * into one signal, tied to the view lifecycle, and passed through two CalendarDateFilter stages
 * before MealPlanBuilderCollector.
 */
package app.mealplan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import java.util.Date
import app.weight.data.DateUtils

class BuilderStartupCollector(
    val fragment: MealPlanBuilderFragment,
) {
    suspend fun collect() {
        val navController = fragment.findNavController()
        if (navController.currentDestination?.id == R.id.mealPlanBuilderFragment) {
            val isFromSplash = fragment.activity?.intent?.getBooleanExtra("IS_FROM_SPLASH_ACTIVITY", false) ?: false
            // Setting isDateChanging first means any later run sees it true and takes the
            // earliest-date branch; nothing here sets it back to false.
            if (fragment.mSharedPreferences.lastRecordData != null && isFromSplash && !fragment.viewModel.isDateChanging) {
                fragment.viewModel.isDateChanging = true
                val startDate = DateUtils.utcToLocal(Date(fragment.mSharedPreferences.lastRecordData!!.startDateUTC))
                val dates = DateUtils.datesBetween(startDate, DateUtils.utcToLocal(Date(fragment.mSharedPreferences.lastRecordData!!.endDateUTC)))
                fragment.viewModel.setSelectedDates(dates)

                val realRegistrationDate = DailyRecord.fetchRealRegistrationDate(fragment.mSharedPreferences.lastRecordData!!.dailyRecordID)

                fragment.viewModel.selectDate(realRegistrationDate)
                fragment.mPlanViewmodel.setSelectedDate(realRegistrationDate)
                // Clearing the saved record makes this restore happen once per stored record.
                fragment.mSharedPreferences.lastRecordData = null
            } else {
                val time = fragment.viewModel.earliestSelectedDate().time
                fragment.viewModel.selectDate(Date(time))
                fragment.mPlanViewmodel.setSelectedDate(Date(time))
            }
        }

        // The merge lambda always yields true, so distinctUntilChanged lets only the first value
        // through; flowWithLifecycle restarts that chain each time the view reaches STARTED,
        // giving one pass per start. The outer filter (mode 0) checks the registration day, then
        // the inner one (mode 1) checks the navigation destination.
        combine(
            fragment.viewModel.registrationRecordState,
            fragment.viewModel.planDataFlow,
            fragment.viewModel.weekIndexFlow,
            fragment.viewModel.selectedDateFlow
        ) { record, plan, week, date -> true }
            .distinctUntilChanged()
            .flowWithLifecycle(
                lifecycle = fragment.viewLifecycleOwner.lifecycle,
                minActiveState = Lifecycle.State.STARTED
            )
            .collect(
                CalendarDateFilter(
                    CalendarDateFilter(MealPlanBuilderCollector(fragment, 0), fragment, 1),
                    fragment,
                    0
                )
            )
    }
}
