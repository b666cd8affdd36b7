/*
 * Turns one-argument UI callbacks into view-model updates, choosing the behaviour by caseIndex.
 * Each branch casts the incoming data and the current uiStateDelegate.value to the types that
 * branch expects. It then builds a new state by copy and hands it to a PlanViewModel update
 * method. The caller must pair each caseIndex with matching data and state types, or a cast throws
 * ClassCastException.
 */
package app.actions

import androidx.activity.result.ActivityResult
import app.nutrition.ui.DayOfWeekComparator
import app.nutrition.ui.ExerciseUiState
import app.plan.PlanViewModel
import app.plan.banner.PlanUiState
import app.ui.compose2.NutrientSelectorState
import app.ui.lambdas2.WaterPlannerState
import app.ui.lambdas2.defaultEndTime
import app.ui.lambdas2.defaultStartTime
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.NoteTag
import exercise.sync.ExerciseSyncUIState
import planner.notes.EmptyState
import planner.notes.NotesUIState
import java.time.DayOfWeek
import app.utils.AppUtils
import androidx.compose.runtime.State

class PlanEventHandler(
    val viewModel: PlanViewModel,
    val uiStateDelegate: State<*>,
    val caseIndex: Int,
) : (Any) -> Unit {

    /**
     * Same three values with the state first; it only reorders them into the primary constructor.
     */
    constructor(
        uiStateDelegate: State<*>,
        viewModel: PlanViewModel,
        caseIndex: Int,
    ) : this(viewModel, uiStateDelegate, caseIndex)

    /**
     * Cases 0 to 15 are matched exactly, and any other index, negative ones included, falls into
     * the water-interval branch at the end.
     */
    override fun invoke(data: Any) {
        when (caseIndex) {
            0 -> {
                val item = data as MealItem
                viewModel.deleteMealItemAsync(item, (uiStateDelegate.value as PlanUiState).date)
                Unit
            }
            1 -> {
                val record = data as DailyRecord
                // Cases 1 and 9 differ only in the label string passed to withPlanNote.
                viewModel.updateNotesUiState((uiStateDelegate.value as NotesUIState).withPlanNote(record, "history_view"))
                Unit
            }
            2 -> {
                val tag = data as NoteTag
                // Cases 2 and 3 behave the same, toggling the tag in the current notes state.
                viewModel.updateNotesUiState((uiStateDelegate.value as NotesUIState).toggleTag(tag))
                Unit
            }
            3 -> {
                val tag = data as NoteTag
                viewModel.updateNotesUiState((uiStateDelegate.value as NotesUIState).toggleTag(tag))
                Unit
            }
            4 -> {
                val items = data as List<*>
                val current = uiStateDelegate.value as NutrientSelectorState
                // copy(false) sets the state's first constructor parameter to false and keeps the
                // rest.
                val updated = current.copy(false)
                val flow = viewModel.nutrientSelectorStateFlow
                // The loop retries compareAndSet until it succeeds, but next never depends on the
                // value just read, so the net effect is to overwrite whatever the flow holds with
                // updated.
                while (true) {
                    val current = flow.value
                    val next = updated
                    if (flow.compareAndSet(current, next)) {
                        break
                    }
                }
                Unit
            }
            5 -> {
                val showBottomPadding = data as Boolean
                val event = (uiStateDelegate.value as PlanUiState).plannerEvent
                // With no planner event in the plan state, the flag is dropped and nothing is
                // updated.
                if (event != null) {
                    val newEvent = event.copy(
                        showBottomPadding = showBottomPadding,
                    )
                    viewModel.updatePlannerEvent(newEvent)
                }
                Unit
            }
            6 -> {
                val result = data as ActivityResult
                // Only result code 4 triggers a reload, and any other code or an unselected record
                // is ignored; case 7 is the same with code 54.
                if (result.resultCode == 4) {
                    val selectedRecord = (uiStateDelegate.value as PlanUiState).dailyRecord
                    if (selectedRecord != null) {
                        viewModel.reloadDailyRecord(selectedRecord.dailyRecordID)
                    }
                }
                Unit
            }
            7 -> {
                val result = data as ActivityResult
                if (result.resultCode == 54) {
                    val selectedRecord = (uiStateDelegate.value as PlanUiState).dailyRecord
                    if (selectedRecord != null) {
                        viewModel.reloadDailyRecord(selectedRecord.dailyRecordID)
                    }
                }
                Unit
            }
            8 -> {
                val record = data as DailyRecord
                val state = uiStateDelegate.value as NotesUIState
                // Starts a fresh note draft for the given record: empty body, no tags and
                // EmptyState as the add-note state.
                val nextState = state.copy(
                    noteDailyRecord = record,
                    addNoteState = EmptyState.INSTANCE,
                    noteBody = "",
                    tags = listOf(),
                )
                viewModel.updateNotesUiState(nextState)
                Unit
            }
            9 -> {
                val record = data as DailyRecord
                viewModel.updateNotesUiState((uiStateDelegate.value as NotesUIState).withPlanNote(record, "pencil_button"))
                Unit
            }
            10 -> {
                val icon = data as String
                val current = uiStateDelegate.value as NotesUIState
                val nextState = current.copy(
                    customTagIcon = icon,
                )
                viewModel.updateNotesUiState(nextState)
                Unit
            }
            11 -> {
                val colorHex = data as String
                val current = uiStateDelegate.value as NotesUIState
                val nextState = current.copy(
                    customTagState = colorHex,
                )
                viewModel.updateNotesUiState(nextState)
                Unit
            }
            12 -> {
                val calories = data as String
                val current = uiStateDelegate.value as ExerciseUiState
                val nextState = current.copy(
                    caloriesText = calories,
                )
                viewModel.updateExerciseUiState(nextState)
                Unit
            }
            13 -> {
                val day = data as DayOfWeek
                val current = uiStateDelegate.value as ExerciseUiState
                val days = current.selectedDays
                // Toggles membership; for example {FRIDAY, MONDAY} plus WEDNESDAY gives MONDAY,
                // WEDNESDAY, FRIDAY after sorting with DayOfWeekComparator.
                val nextDays = if (days.contains(day)) days - day else days + day
                val sorted = nextDays.sortedWith(DayOfWeekComparator())
                // mutableSetOf keeps insertion order, so the new set keeps the sorted order.
                val nextSelected = mutableSetOf<DayOfWeek>()
                nextSelected.addAll(sorted)
                viewModel.updateExerciseUiState(current.copy(selectedDays = nextSelected))
                Unit
            }
            14 -> {
                val calories = data as String
                // A null sync state passes null through to updateExerciseSyncUiState.
                val current = uiStateDelegate.value as ExerciseSyncUIState?
                viewModel.updateExerciseSyncUiState(current?.copy(caloriesText = calories))
                Unit
            }
            15 -> {
                val showPermissionDialog = data as Boolean
                // When the flag is false and no container volume has been entered, the volume is
                // filled with formatDecimals(1.0, 1); in every other case the state is left as it
                // is.
                if (showPermissionDialog) {
                    Unit
                } else {
                    val state = uiStateDelegate.value as WaterPlannerState
                    if (state.containerVolume.length == 0) {
                        val nextState = state.copy(
                            containerVolume = AppUtils.formatDecimals(1.0, 1),
                        )
                        viewModel.updateWaterUiState(nextState)
                    }
                }
            }
            else -> {
                // Rejects text that is neither empty nor a whole number, so "6a" changes nothing
                // while "" and "6" are applied.
                val newInterval = data as String
                val state = uiStateDelegate.value as WaterPlannerState
                val previousInterval = state.interval.toIntOrNull()
                val newIntervalValue = newInterval.toIntOrNull()
                if (newInterval.length <= 0 || newIntervalValue != null) {
                    // An interval of 24 hours means a single daily reminder without an end time
                    val previousIsFullDay = previousInterval != null && previousInterval == 24
                    // Trace: going from "24" to "6" resets both times to their defaults, "8" to
                    // "24" keeps the start and clears the end, "8" to "12" keeps both (defaulting
                    // a missing end), and "" resets both.
                    val startTime = if (newInterval.length == 0 || previousIsFullDay) {
                        defaultStartTime()
                    } else {
                        state.startTime
                    }
                    val endTime = if (newInterval.length == 0 || previousIsFullDay) {
                        defaultEndTime()
                    } else if (newIntervalValue != 24) {
                        state.endTime ?: defaultEndTime()
                    } else {
                        null
                    }
                    val nextState = state.copy(
                        interval = newInterval,
                        startTime = startTime,
                        endTime = endTime,
                    )
                    viewModel.updateWaterUiState(nextState)
                }
            }
        }
    }
}
