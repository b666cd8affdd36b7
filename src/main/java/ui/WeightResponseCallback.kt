package ui

import T0.b0_2
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import kotlin.jvm.internal.Ref
import progress.ProgressViewModel
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher

/**
 * Mode 0 handles the activity result of the permission screen, any other mode
 * handles the permission check that follows it.
 */
class WeightResponseCallback(
    val viewModelRef: Ref.ObjectRef<ProgressViewModel?>,
    val weight: WeightImmutable?,
    val weightId: String,
    val coroutineScope2: im.B,
    val coroutineScope: im.B,
    val loadingState: b0_2<Boolean>,
    val launcher: ActivityResultLauncher<*>,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (mode) {
            0 -> {
                // A result code other than -1 ends the flow here with no further call.
                val result = o as ActivityResult
                // -1 is Activity.RESULT_OK
                if (result.resultCode == -1) {
                    val viewModel = viewModelRef.element
                    if (viewModel != null) {
                        // Continues the flow as mode 1 with the same captured values.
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
                        // Both the view model and weight must be non-null here. A null throws
                        // before WeightSyncedTask is started.
                        viewModel!!.syncWeight(weightId, weight!!.fetchRealRegistrationDate())
                        im.D_2.B(coroutineScope2, null, WeightSyncedTask(null, loadingState, viewModelRef), 3)
                    }
                    is Response.Error -> {
                        // Errors run PermissionErrorTask on coroutineScope, not on
                        // coroutineScope2.
                        im.D_2.B(coroutineScope, om.m_2.a, PermissionErrorTask(launcher, null), 2)
                    }
                }
            }
        }
    }
}
