/*
 * Hides the sheet, waits for that suspend call, then passes the current daily record to the
 * handler and clears the loading flag.
 */
package planner.notes

import app.actions.PlanActionHandler
import jm.d_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.material3.SheetState

internal class LoadDailyRecordAction(
    private val repository: SheetState,
    private val onRecordLoaded: PlanActionHandler,
    private val stateFlow: State,
    private val loading: MutableState
) {
    suspend operator fun invoke() {
        repository.hide()
        d_2.c()
        val state = stateFlow.value as NotesUIState
        // With no daily record it returns early, and loading keeps its old value.
        val record = state.noteDailyRecord ?: return
        onRecordLoaded(record, null)
        loading.value = false
    }
}
