/*
 * Turns a plan-screen callback into one (Any) -> Any function whose behaviour is fixed by the
 * integer actionType given at construction. Each call casts its argument to the type that action
 * expects and passes it to a PlanViewModel method, a message helper or a launched coroutine. Only
 * action 0 returns a value, a LiveData that emits the plan for a date; every other action returns
 * Unit. An argument of the wrong type fails at the cast with ClassCastException.
 */
package app.plan

import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import healthconnect.HealthConnectResult as PermissionResult
import healthconnect.HealthConnectResult.PermissionsGranted
import app.plan.banner.PlanUiState
import app.support.MessageType
import app.support.showMessage
import app.ui.compose2.EditPlanItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.NoteTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import planner.notes.NotesUIState
import java.util.Date

class PlanActionHandler(private val planViewModel: PlanViewModel, private val actionType: Int) :
    (Any) -> Any{
    override fun invoke(p1: Any): Any {
            when (actionType) {
                0 -> {
                    val date = p1 as Date
                    // The view model's coroutine context is combined with the IO dispatcher, so
                    // emitPlanForDate runs off the main thread.
                    return liveData(planViewModel.coroutineContext + Dispatchers.IO) {
                        planViewModel.emitPlanForDate(this, date)
                    }
                }
                // Actions 1 and 4 show the same string message and differ only in its type,
                // INFORMATION versus POSITIVE.
                1 -> showMessage(planViewModel.messageState, p1 as String, MessageType.INFORMATION)
                2 -> planViewModel.openItemEditor((p1 as EditPlanItem).item)
                3 -> planViewModel.updateNotesState(p1 as NotesUIState)
                4 -> showMessage(planViewModel.messageState, p1 as String, MessageType.POSITIVE)
                5 -> planViewModel.updateSwitchState(p1 as Boolean)
                6 -> {
                    @Suppress("UNCHECKED_CAST")
                    val items = p1 as List<MealItem>
                    // Action 6, action 7 and the permission branch launch in viewModelScope and
                    // return at once, without waiting for the work to finish.
                    planViewModel.viewModelScope.launch(Dispatchers.IO) {
                        planViewModel.updateMealItems(items)
                    }
                }
                7 -> {
                    val id = p1 as Long
                    planViewModel.viewModelScope.launch(Dispatchers.IO) {
                        planViewModel.handleSelectedId(id)
                    }
                }
                8 -> planViewModel.updateUiState((p1 as PlanUiState).copy(configuration = null)) // configuration: the pending request
                9 -> planViewModel.selectDate(p1 as Date)
                10 -> {
                    val result = p1 as ActivityResult
                    val resultCode = result.resultCode
                    Log.d("PlanScreen", "responseLauncherFasting $resultCode")
                    planViewModel.refreshFastingState()
                    // Trace: resultCode 0 or 101 starts handleFastingResult, and 102 starts
                    // handleFastingResultUpdated. Any other code, such as -1, only refreshes the
                    // fasting state.
                    if (resultCode == 0 || resultCode == 101) {
                        planViewModel.viewModelScope.launch {
                            planViewModel.handleFastingResult()
                        }
                    } else if (resultCode == 102) {
                        planViewModel.viewModelScope.launch {
                            planViewModel.handleFastingResultUpdated()
                        }
                    }
                }
                11 -> {
                    val index = p1 as Int
                    // Only selectedIndex changes; every other field of the UI state is copied
                    // unchanged.
                    planViewModel.uiStateFlow.update { it.copy(selectedIndex = index) }
                }
                12 -> {
                    val tag = p1 as NoteTag.CustomTag
                    val user = planViewModel.userStateFlow.value.user
                    // If no user is loaded, the removal is skipped. Otherwise the tag is removed
                    // from the user's custom tags and the reduced collection is saved.
                    if (user != null) {
                        planViewModel.updateCustomNoteTags(user.customNoteTags - tag)
                    }
                }
                else -> {
                    // Every actionType outside 0 to 12 lands here and expects a Health Connect
                    // result. Any result other than PermissionsGranted is handled as a denial.
                    if ((p1 as PermissionResult) is PermissionsGranted) {
                        Log.d("HC_permission", "check_steps -> true")
                        planViewModel.viewModelScope.launch(Dispatchers.IO) {
                            planViewModel.handleStepsPermission(true)
                        }
                    } else {
                        Log.d("HC_permission", "check_steps -> false")
                        planViewModel.viewModelScope.launch(Dispatchers.IO) {
                            planViewModel.handleStepsPermission(false)
                        }
                    }
                }
            }
            // Branches that do not return on their own fall through to here, so callers get Unit.
            return Unit
        }

}
