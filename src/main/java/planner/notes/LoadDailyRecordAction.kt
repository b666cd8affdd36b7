package planner.notes

import P0.Z2
import T0.b0_2
import T0.j1_2
import app.actions.PlanActionHandler
import jm.d_2

internal class LoadDailyRecordAction(
    private val repository: Z2,
    private val onRecordLoaded: PlanActionHandler,
    private val stateFlow: j1_2,
    private val loading: b0_2
) {
    suspend operator fun invoke() {
        repository.c()
        d_2.c()
        val state = stateFlow.value as NotesUIState
        // With no daily record, returns before notifying and before loading is set false.
        val record = state.noteDailyRecord ?: return
        onRecordLoaded(record, null)
        loading.value = false
    }
}
