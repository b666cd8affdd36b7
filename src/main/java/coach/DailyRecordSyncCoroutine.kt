/*
 * Reloads macros for the plan's selected daily record for the current user, and does nothing when
 * no record is selected.
 */
package coach

import androidx.compose.runtime.State
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import app.database.tab.DatabaseViewModel
import app.plan.PlanViewModel

internal suspend fun syncDailyRecord(
    viewModel: DatabaseViewModel,
    recordViewModel: PlanViewModel,
    userState: State<User?>
) {
    // The !! throws if the user has not loaded yet.
    val user = userState.value!!
    val selectedRecord = recordViewModel.dailyRecordByDate.value ?: return
    viewModel.loadMacrosForRecord(selectedRecord, user, false)
}
