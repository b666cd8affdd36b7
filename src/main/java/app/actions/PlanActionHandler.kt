/*
 * Dispatches plan screen actions by kind against one PlanViewModel, casting p1 and p2 to different
 * types for each kind. Kinds 0 and 2 change the selected day or date. Kinds 1 and 3 start IO
 * coroutines in viewModelScope to save a note or changed water progress. Kinds 4 and above pass p1
 * as a Composer to PlanDaySection or WaterScreen.
 */
package app.actions

import android.util.Log
import androidx.compose.runtime.Composer
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.plan.ChatRepository
import app.plan.DayState
import app.plan.PlanViewModel
import app.plan.SaveDailyNote
import app.plan.banner.WeekFormatter
import app.ui.lambdas2.WaterScreen
import app.ui.plan.PlanDaySection
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.Note
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.weight.data.DateUtils

class PlanActionHandler(
    val planViewModel: PlanViewModel,
    val kind: Int,
) : Function2 <Any?,Any?,Unit> {
    /**
     * Drops its middle argument, so a call with an extra Int builds the same handler.
     */
    constructor(planViewModel: PlanViewModel, ignored: Int, kind: Int) : this(planViewModel, kind)

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> { 
                // Week view clears the active day. With p2 = false and p1 = 3, activeDay is 3;
                // with p2 = true, activeDay is null whatever p1 is.
                val newState =
                    DayState(
                        activeDay = if (p2 as Boolean) null else (p1 as Int?),
                        isWeekView = p2
                    )
                // The state is assigned only when it compares unequal, so repeating a selection
                // does not reassign it.
                if (planViewModel._selectedDayState.value != newState) {
                    planViewModel._selectedDayState.value = newState
                }
            }
            // p1 must be a DailyRecord and p2 a Note. The coroutine is cancelled along with
            // viewModelScope when the ViewModel is cleared.
            1 -> planViewModel.viewModelScope.launch(
                Dispatchers.IO,
                block = SaveDailyNote(planViewModel, p1 as DailyRecord, p2 as Note, null),
            )
            2 -> {
                val dailyRecord = planViewModel.uiState.value.dailyRecord
                // p1 is a day offset from the record's realRegistrationDate. With no record or no
                // such date, nothing is selected.
                if (dailyRecord != null) {
                    val realRegistrationDate = dailyRecord.realRegistrationDate
                    if (realRegistrationDate != null) {
                        val date = DateUtils.addDays(p1 as Int, realRegistrationDate)
                        // The second argument tells whether the new date lies in another week.
                        planViewModel.selectDate(
                            date,
                            WeekFormatter.weekOf(date) != WeekFormatter.weekOf(planViewModel.selectedDate.value)
                        )
                    }
                }
            }
            3 -> {
                val notebookRecord = p1 as DailyRecord
                val sampleText = p2 as Int
                // The setters below act on the object returned by copy(), which then replaces
                // waterProgress in a copied record.
                val updatedWp = notebookRecord.waterProgress.copy()
                val alreadyDrunk =
                    updatedWp.fetchImportedConsumedNumberOfContainers(
                        false
                    )
                val totalContainers = updatedWp.totalNumberOfContainers
                val mlPerContainer = updatedWp.containerVolumeInMl
                // The requested count is clamped to 0..totalContainers, so 12 becomes 8 when there
                // are eight containers.
                val w = sampleText.coerceIn(0, totalContainers)
                val deltaFromAlreadyDrunk = w - alreadyDrunk
                // Below the imported containers, the difference is kept as a negative ml offset.
                if (deltaFromAlreadyDrunk >= 0) {
                    updatedWp.consumedNumberOfContainers =
                        deltaFromAlreadyDrunk.coerceIn(0, totalContainers)
                    updatedWp.offsetMl = null
                } else {
                    updatedWp.consumedNumberOfContainers = 0
                    updatedWp.offsetMl = deltaFromAlreadyDrunk * mlPerContainer
                }
                val updatedRecord =
                    notebookRecord.copy(
                        waterProgress = updatedWp
                    )
                planViewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = ChatRepository(
                        null,
                        planViewModel,
                        updatedRecord
                    )
                )
                // launch returns at once, so the tap is logged without waiting for the save.
                val logEventTracker = planViewModel.logEventTracker
                Log.d("LogEvent", "======== logevent planWaterControllersTap =======")
                AnalyticsLogger.logEvent(logEventTracker.analytics(), "planWaterControllersTap")
            }
            // p2 is unused by the composable kinds, and every kind above 6 also reaches
            // WaterScreen.
            4 ->
                PlanDaySection(
                    planViewModel,
                    p1 as Composer,
                    T0.t_2.O(9)
                )
            5 ->
                PlanDaySection(
                    planViewModel,
                    p1 as Composer,
                    T0.t_2.O(9)
                )
            6 ->
                WaterScreen(
                    planViewModel,
                    p1 as Composer,
                    T0.t_2.O(9)
                )
            else ->
                WaterScreen(
                    planViewModel,
                    p1 as Composer,
                    T0.t_2.O(9)
                )
        }
    }
}
