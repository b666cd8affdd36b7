package app.ui.lambdas2

import androidx.compose.material3.SheetState
import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.WaterPreferences
import kotlinx.coroutines.android.awaitFrame as awaitNextFrame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState

/**
 * Hides the sheet and then saves the water state.
 */
class OpenSheetAction(
    private val coroutineScope: CoroutineScope,
    private val sheetState: SheetState,
    private val viewModel: PlanViewModel,
    private val preferences: WaterPreferences,
    private val isCustomContainer: Boolean,
    private val reminderPreferences: com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WaterNotificationPreferences,
    private val uiState: MutableState<WaterPlannerState>
) : Function0<Unit> {

    override fun invoke() {
        // Launch coroutine to hide and update
        coroutineScope.launch {
            // The sheet is hidden first, then one frame passes, and only then is the state saved.
            // The save therefore runs after the hide call has returned.
            sheetState.hide()

            awaitNextFrame()

            // This gets the same coroutineScope that launched this block.
            // The save is SavePreferencesCoroutine's (same arguments, run in coroutineScope).
            SavePreferencesCoroutine(
                preferences,
                isCustomContainer,
                viewModel,
                reminderPreferences,
                uiState
            ).invoke(coroutineScope)
        }
    }
}
