/*
 * Handles a result value delivered to a callback, choosing the branch from actionType. Types 0 and
 * 1 expect a User. Type 0 hides the configuration plan UI and then starts CountdownTimer, and type
 * 1 starts PlanRecordReloadIfAvailable. Any other type expects an ActivityResult and forwards
 * successful results to TaldaRiaAction. Each coroutine runs in the scope supplied at construction.
 */
package activitylevel

import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResult
import app.callbacks.PlanRecordReloadIfAvailable
import app.taldaria.TaldaRiaAction
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ExerciseResultHandler(
    private val coroutineScope: CoroutineScope,
    private val composeParams: ComposeParams,
    private val actionType: Int
) : (Any?) -> Unit {
    
    /**
     * This secondary constructor takes its two arguments in swapped order and fixes actionType at
     * 0.
     */
    constructor(composeParams: ComposeParams, coroutineScope: CoroutineScope) : this(coroutineScope, composeParams, 0)
    
    override fun invoke(value: Any?) {
        when (actionType) {
            0 -> {
                // The cast throws ClassCastException for any value that is not a User; the value
                // is not read afterwards.
                val user = value as User
                composeParams.configurationPlanViewModel?.let { viewModel ->
                    val oldState = viewModel.uiState.value
                    // copy changes only isVisible and keeps every other field of the current UI
                    // state.
                    val newState = oldState.copy(isVisible = false)
                    viewModel.updateState(newState)
                }
                // The state update runs synchronously before CountdownTimer is launched, so the
                // coroutine starts after the UI is hidden.
                coroutineScope.launch(block = CountdownTimer(composeParams, null))
            }
            1 -> {
                val user = value as User
                coroutineScope.launch(block = PlanRecordReloadIfAvailable(composeParams, null))
            }
            else -> {
                // Any other type must receive an ActivityResult, or the cast throws.
                val activityResult = value as ActivityResult
                // -1 is Activity.RESULT_OK
                if (activityResult.resultCode == -1) {
                    val intent: Intent? = activityResult.data
                    Log.d("responseImageGallery", "RESPONSE DATA ${intent?.getData()} data $intent")
                    // Cancelled or failed results never reach TaldaRiaAction.
                    coroutineScope.launch(block = TaldaRiaAction(activityResult, composeParams, null))
                }
            }
        }
    }
}
