/*
 * Restores a saved date range into the range-picker fragment's view model, then runs setupViews,
 * setupObservers and setupListeners in that order on every path.
 */
package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderSelectedRangeDaysFragment
import java.util.Date
import app.weight.data.DateUtils

fun MealPlanBuilderSelectedRangeDaysFragment.restoreSelectedRangeDays() {
    // A missing saved record, a null step (treated as 0) or any step other than 2 means there is
    // nothing to restore.
    if (mSharedPreferences.lastDailyRecordMealPlanBuilder == null ||
        (mSharedPreferences.lastDailyRecordMealPlanBuilder?.step ?: 0) != 2) {
        setupViews()
        setupObservers()
        setupListeners()
        return
    }

    val startDateRestore =
        DateUtils.utcToLocal(Date(mSharedPreferences.lastDailyRecordMealPlanBuilder!!.startDateUTC))
    val endDateRestore =
        DateUtils.utcToLocal(Date(mSharedPreferences.lastDailyRecordMealPlanBuilder!!.endDateUTC))

    println("START DATE RESTORE $startDateRestore ENDDATE $endDateRestore")

    // A negative compareToNow result for the saved start day skips the restore, so that range is
    // not reselected.
    if (BaseUtils.compareToNow(DateUtils.startOfDay(startDateRestore)) < 0) {
        setupViews()
        setupObservers()
        setupListeners()
        return
    }

    // The selection is set on the view model before the three setup calls.
    val selectedDatesInRange = DateUtils.datesBetween(startDateRestore, endDateRestore)
    viewModel.setSelectedDates(newDates = selectedDatesInRange)
    setupViews()
    setupObservers()
    setupListeners()
}
