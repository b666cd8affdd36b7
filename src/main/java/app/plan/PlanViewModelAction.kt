/*
 * Wraps one of many PlanViewModel operations as a no-argument function selected by an integer
 * index, for use as a callback. Most branches update view model state or log events and return
 * Unit. Index 1 instead returns the daily records held in the current plan data, or an empty list.
 * Index 17 and every index with no branch clear the active request. Indexes 8 and 10 start
 * coroutines on the IO dispatcher, so their state changes can land after invoke returns.
 */
package app.plan

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.SharedPreferencesHelper
import app.analytics.AnalyticsLogger
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import app.exercise.ExerciseAlertDismissed
import app.exercise.ExerciseAlertShown
import app.water.ContainerType
import app.plan.banner.DashboardState
import app.plan.banner.ReloadRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Actions used by the plan view model, selected by index
class PlanViewModelAction(
    private val viewModel: PlanViewModel,
    private val caseIndex: Int
) : Function0<Any> {

    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> {
                viewModel.paywallSource.value = "paywall"
                Unit
            }
            1 -> {
                val value = viewModel.userStateFlow.value.planData
                val dailyRecordsById = value?.dailyRecordsById
                // Builds a new list from the map's values in its iteration order; null plan data
                // or a null map yields an empty list.
                dailyRecordsById?.values?.toList()?.map { it.dailyRecord } ?: emptyList<DailyRecord>()
            }
            2 -> {
                viewModel.setActiveRequest(ReloadRequest)
                Unit
            }
            3 -> {
                viewModel.logEventTracker.logBlockedReason("blocked_by_minimum")
                Unit
            }
            4 -> {
                // Passes the selected day's record id, which is null when no record is selected.
                viewModel.refreshDailyRecord(viewModel.dailyRecordByDate.value?.dailyRecordID)
                Unit
            }
            5 -> {
                viewModel.loadingFlag.postEvent(true)
                Unit
            }
            6 -> {
                // Requires the current UI state to be a DashboardState; indexes 6 and 7 copy it,
                // changing only the complementary food reposition flag.
                viewModel.updateUiState(
                    (viewModel.dayUiState.value as DashboardState).copy(
                        showComplementaryFoodReposition = false
                    )
                )
                Unit
            }
            7 -> {
                viewModel.updateUiState(
                    (viewModel.dayUiState.value as DashboardState).copy(
                        showComplementaryFoodReposition = true
                    )
                )
                Unit
            }
            8 -> {
                val logEventTracker = viewModel.logEventTracker
                Log.d("LogEvent", "======== logevent nutrientsEditNutrientsOpened =======")
                AnalyticsLogger.logEvent(logEventTracker.getAnalytics(), "nutrientsEditNutrientsOpened")
                // The analytics event is logged synchronously, but the edit-nutrients flag is set
                // in a coroutine, so it may change after invoke returns.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.setEditNutrientsOpen(true)
                }
                Unit
            }
            9 -> {
                viewModel.setCaloriesSettingsVisible(true)
                val logEventTracker = viewModel.logEventTracker
                // Logs both a screen-opened event and a screen event, under different names for
                // the same screen.
                logEventTracker.logScreenOpened("calories_settings")
                logEventTracker.logScreenEvent("caloriesSettings")
                Unit
            }
            10 -> {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.setRefreshing(false)
                }
                Unit
            }
            11 -> {
                viewModel.setSelectedItem(null)
                Unit
            }
            12 -> {
                viewModel.setExerciseAlertState(ExerciseAlertDismissed)
                Unit
            }
            13 -> {
                // Index 13 stores a true flag under this key in the prefs file before dismissing
                // the alert; index 12 dismisses without storing anything.
                SharedPreferencesHelper.putBoolean(
                    viewModel.preferencesManager.prefs,
                    "prefs",
                    "isAlertDefaultExerciseDienied",
                    true
                )
                viewModel.setExerciseAlertState(ExerciseAlertDismissed)
                Unit
            }
            14 -> {
                viewModel.setExerciseAlertState(ExerciseAlertShown)
                Unit
            }
            15 -> {
                // Indexes 15 and 16 are identical: the water planner switches to a custom
                // container, not water, and keeps its other fields.
                val currentState = viewModel.waterPlannerStateFlow.value
                val newState = currentState.copy(
                    isForWater = false,
                    containerType = ContainerType.CUSTOM
                )
                viewModel.updateWaterPlannerState(newState)
                Unit
            }
            16 -> {
                val currentState = viewModel.waterPlannerStateFlow.value
                val newState = currentState.copy(
                    isForWater = false,
                    containerType = ContainerType.CUSTOM
                )
                viewModel.updateWaterPlannerState(newState)
                Unit
            }
            17 -> {
                // Clears the active request like the else branch, and also prints a line to
                // standard output.
                viewModel.setActiveRequest(null)
                println("ON DISSMISS REWQUEST")
                Unit
            }
            else -> {
                viewModel.setActiveRequest(null)
                Unit
            }
        }
    }
}
