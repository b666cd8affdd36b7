/*
 * Handles clicks on the range-days selection screen, with clickType fixing the behaviour: 0 asks
 * for confirmation before deleting days, 1 saves the selected range, and any other value dismisses
 * the popup. For type 1 it builds the date list, which onboarding widens to a week, and stores the
 * range in shared preferences with step 2. It then either shows a confirmation dialog when some
 * dates already have plans, or saves directly and observes the result.
 */
package app.mealplan

import android.view.View
import androidx.lifecycle.liveData
import app.mealplan2.MealPlanLastDailyRecordData
import extensions.showDialog
import navigation.NavigationHelper
import app.planbuilder.ConfirmDaysAction
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderSelectedRangeDaysFragment
import java.util.ArrayList
import java.util.Date
import app.weight.data.DateUtils

class DaysSelectionClickHandler(private val fragment: MealPlanBuilderSelectedRangeDaysFragment, private val clickType: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (clickType) {
            0 -> {
                // Confirming runs SelectedRangeDaysAction with mode 1, while cancelling does
                // nothing.
                val dialog = com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject(
                    fragment.getString(R.string.delete_days_exercise),
                    "",
                    -1,
                    fragment.getString(R.string.delete),
                    fragment.getString(R.string.cancel),
                    performActionOnCancel = {
                    },
                    performActionOnOk = SelectedRangeDaysAction(fragment, 1)
                )
                fragment.showDialog(dialog)
            }

            1 -> {
                // A copy lets the onboarding branch replace its contents without touching the view
                // model's list.
                val selectedDates = ArrayList<Date>()
                selectedDates.addAll(fragment.viewModel.selectedDates.value)
                // Nothing happens unless there is a selection, loaded plan data and a week
                // summary.
                if (fragment.viewModel.selectedDates.value.isNotEmpty() && fragment.viewModel.planDataFlow.value != null && fragment.viewModel.weekSummaryState != null) {
                    if (fragment.mSharedPreferences.isFromOnboardingPlanBuilder) {
                        // Onboarding always covers a full week starting at the earliest selected day
                        val startDate = fragment.viewModel.selectedDates.value.minOrNull() ?: return
                        // The end date is six days after the earliest selected day, for example a
                        // selection starting on the 3rd ends on the 9th.
                        val endDate = DateUtils.addDays(6, startDate)
                        println(NavigationHelper.formatWithDate("END DATE ", endDate))
                        val datesInRange = DateUtils.datesBetween(startDate, endDate)
                        // The user's own selection is discarded in favour of the dates in that
                        // range.
                        selectedDates.clear()
                        selectedDates.addAll(datesInRange)
                    }

                    // Only dates present in both the week summary and the selection count as
                    // registered. Date equality compares exact timestamps, so a date matches only
                    // at the same instant.
                    val registeredDays = fragment.viewModel.weekSummaryState.state.value.toList().intersect(selectedDates)
                    println("selecteddays " + selectedDates.map { date ->
                        DateUtils.startOfDay(date)
                    })
                    // Both range ends are normalized to the start of the day and converted to UTC
                    // before being stored.
                    val startRangeDate = selectedDates.min()
                    val endRangeDate = selectedDates.max()
                    // The range is saved before any dialog, so it persists even if the user
                    // cancels.
                    fragment.mSharedPreferences.setLastDailyRecordMealPlanBuilder(
                        MealPlanLastDailyRecordData(
                            dailyRecordID = DailyRecordModel.generateDailyRecordIDModel(startRangeDate, fragment.mUserViewModel!!.userID),
                            startRange = DateUtils.localToUtc(DateUtils.startOfDay(startRangeDate)).time,
                            endRange = DateUtils.localToUtc(DateUtils.startOfDay(endRangeDate)).time,
                            step = 2
                        )
                    )
                    if (registeredDays.isNotEmpty()) {
                        // If every selected day is already registered, the repeat message is
                        // shown; if only some are, the replace message is shown. For example, 3 of
                        // 7 registered days gives the replace message.
                        val message = if (registeredDays.size == selectedDates.size) fragment.getString(R.string.subtitle_repeat_plans) else fragment.getString(R.string.subtitle_replace_plans)
                        // Confirming hands the range start and the date list to ConfirmDaysAction
                        // with mode 1.
                        val dialog = com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject(
                            message,
                            "",
                            -1,
                            fragment.getString(R.string.continue_home),
                            fragment.getString(R.string.cancel),
                            performActionOnCancel = {
                            },
                            performActionOnOk = ConfirmDaysAction(fragment, startRangeDate, selectedDates, 1)
                        )
                        fragment.showDialog(dialog)
                    } else {
                        val viewModel = fragment.viewModel
                        val startOfDay = DateUtils.startOfDay(startRangeDate)
                        // The save runs in the view model's coroutine context and emits its single
                        // result, which the observer receives only while the fragment's view
                        // lifecycle is active.
                        val data = liveData(viewModel.coroutineContext) {
                            emit(viewModel.saveSelectedRangeDays(startOfDay, selectedDates))
                        }
                        data.observe(fragment.viewLifecycleOwner, SelectedRangeDaysObserver(fragment, selectedDates, startRangeDate, 0))
                    }
                }
            }

            else -> {
                // Any clickType other than 0 or 1 only dismisses the popup.
                fragment.dismissPopup()
            }
        }
    }
}
