/*
 * Plan-screen callbacks that log an analytics event and then either change AppPreferences or hand
 * work to PlanViewModel. Each banner dismisser logs the close and clears that banner's show flag.
 * Some also write day timestamps into the raw preferences, stored as a local start of day
 * converted to UTC milliseconds. PlanSideEffect logs the view shown before launching the dashboard
 * coroutine, and PlanSectionTapAction logs the plan day before dispatching OpenSection("plan").
 */
package app.actions

import app.database.migrations.AppPreferences
import app.plan.OldDashboardPrefCoroutine
import app.plan.PlanViewModel
import app.plan.banner.OpenSection
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date
import app.weight.data.DateUtils

class PlanSideEffect(
    private val sharedPreferences: AppPreferences,
    private val planViewModel: PlanViewModel
) : () -> Unit {
    override fun invoke() {
        // The event names the view read from preferences at tap time, before the coroutine below
        // is launched.
        if (sharedPreferences.isShowingConsumed()) {
            planViewModel.analytics.logPlanAdjustmentOptionTapped("view_consumed")
        } else {
            planViewModel.analytics.logPlanAdjustmentOptionTapped("view_remaining")
        }
        planViewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = OldDashboardPrefCoroutine(planViewModel, null)
        )
    }

}

class PlanSectionTapAction(
    private val planViewModel: PlanViewModel,
    private val sharedPreferences: AppPreferences
) : () -> Unit {
    override fun invoke() {
        // If there is no plan progress or no day index, the tap is logged without a value.
        val value = sharedPreferences.getPlanProgress()?.getDayIndex()
        if (value != null) {
            planViewModel.analytics.logSectionTapWithValue(value, "plan")
        } else {
            planViewModel.analytics.logSectionTap("plan")
        }
        // Opening the section happens on both branches, after the analytics call.
        planViewModel.handleAction(OpenSection("plan"))
    }

}

class FirstWeekBannerDismiss(
    private val planViewModel: PlanViewModel,
    private val sharedPreferences: AppPreferences
) : () -> Unit {
    override fun invoke() {
        planViewModel.analytics.logBannerClosed("first week", null)
        sharedPreferences.setShowFirstWeekBanner(false)
    }

}

class ShoppingListBannerDismiss(
    private val planViewModel: PlanViewModel,
    private val sharedPreferences: AppPreferences
) : () -> Unit {
    override fun invoke() {
        planViewModel.analytics.logBannerClosed("shopping List", null)
        sharedPreferences.setShowShoppingListBanner(false)
    }

}

class EmptyPlanBannerDismiss(
    private val planViewModel: PlanViewModel,
    private val sharedPreferences: AppPreferences
) : () -> Unit {
    override fun invoke() {
        planViewModel.analytics.logBannerClosed("empty plan", null)
        sharedPreferences.setShowEmptyPlanBanner(false)
        // The banner shows up again seven days from today
        val time = DateUtils.localToUtc(DateUtils.addDays(7, DateUtils.startOfDay(Date()))).time
        val preferences = sharedPreferences.preferences
        preferences.edit().putLong("BANNER_MEAL_PLAN_BUILDER_IS_EMPTY_NEXT_DAY_TO_SHOW", time).apply()
        // Each dismissal raises the stored count by one, starting from 0 when the key is absent,
        // so the first dismissal stores 1.
        preferences.edit().putInt("BANNER_MEAL_PLAN_BUILDER_IS_EMPTY_COUNT", preferences.getInt("BANNER_MEAL_PLAN_BUILDER_IS_EMPTY_COUNT", 0) + 1).apply()
    }

}

class PlanEndsBannerDismiss(
    private val planViewModel: PlanViewModel,
    private val sharedPreferences: AppPreferences
) : () -> Unit {
    override fun invoke() {
        // Both ends of the range come from UTC millisecond timestamps shifted to local time.
        val startDate = sharedPreferences.getMealPlanRange()?.let { DateUtils.utcToLocal(Date(it.startTime)) }
        val endDate = sharedPreferences.getMealPlanRange()?.let { DateUtils.utcToLocal(Date(it.endTime)) }
        if (startDate != null && endDate != null) {
            // The +1 makes the count include both the start day and the end day. If the range is
            // missing, nothing is logged, but the flag and timestamp below are still written.
            val days = DateUtils.daysBetween(endDate, startDate) + 1
            planViewModel.analytics.logBannerClosed("end days", days)
        }
        sharedPreferences.setShowPlanEndsBanner(false)
        // This stores the start of today, in local time converted to UTC milliseconds, under the
        // ends-banner key.
        val time = DateUtils.localToUtc(DateUtils.startOfDay(Date())).time
        sharedPreferences.preferences.edit()
            .putLong("BANNER_MEAL_PLAN_BUILDER_ENDS_IN_LAST_DAY_SHOWED", time).apply()
    }

}
