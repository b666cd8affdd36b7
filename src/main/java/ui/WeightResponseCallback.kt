/*
 * Handles the return from the Health Connect permission screen in two stages, chosen by mode. The
 * mode-0 instance receives the ActivityResult. On an OK result it asks the view model to check the
 * permission again and passes a mode-1 copy that carries the same fields. The mode-1 copy receives
 * a Response. Success syncs the weight and then launches WeightSyncedTask in coroutineScope2 with
 * loadingState. Error launches PermissionErrorTask on the main dispatcher in coroutineScope. Any
 * other result code ends the flow.
 */
package ui

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import kotlin.jvm.internal.Ref
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.compose.runtime.MutableState
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.launch

/**
 * Mode 0 handles the activity result of the permission screen, any other mode
 * handles the permission check that follows it.
 */
class WeightResponseCallback(
    val viewModelRef: Ref.ObjectRef<ProgressViewModel?>,
    val weight: WeightImmutable?,
    val weightId: String,
    val coroutineScope2: CoroutineScope,
    val coroutineScope: CoroutineScope,
    val loadingState: MutableState<Boolean>,
    val launcher: ActivityResultLauncher<*>,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (mode) {
            0 -> {
                // Mode-0 instances expect an ActivityResult here.
                val result = o as ActivityResult
                // -1 is Activity.RESULT_OK
                if (result.resultCode == -1) {
                    val viewModel = viewModelRef.element
                    if (viewModel != null) {
                        viewModel.checkHealthConnectPermission(
                            WeightResponseCallback(
                                viewModelRef, weight, weightId, coroutineScope2, coroutineScope,
                                loadingState, launcher, 1
                            )
                        )
                    }
                }
            }
            else -> {
                when (o as Response<*>) {
                    is Response.Success -> {
                        val viewModel = viewModelRef.element
                        // Both the view model and weight must be non-null; the weight's real
                        // registration date is synced under weightId.
                        viewModel!!.syncWeight(weightId, weight!!.fetchRealRegistrationDate())
                        // WeightSyncedTask runs in coroutineScope2, not in coroutineScope, and
                        // receives the loading state and the shared view model reference.
                        coroutineScope2.launch(block = WeightSyncedTask(null, loadingState, viewModelRef))
                    }
                    is Response.Error -> {
                        coroutineScope.launch(Dispatchers.Main, block = PermissionErrorTask(launcher, null))
                    }
                }
            }
        }
    }
}
