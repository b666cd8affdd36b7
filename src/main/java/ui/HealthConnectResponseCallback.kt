/*
 * Handles Health Connect results for one weight entry in two stages, chosen by mode. An instance
 * with any nonzero mode receives a Boolean availability flag. When the flag is false, it resets
 * the weight text to "-- " plus weightId and clears the Health Connect and syncing flags. When the
 * flag is true, it asks the view model for a permission check and passes a mode-0 copy of itself
 * carrying the same fields. That copy receives a Response. Success syncs the weight. Error either
 * launches WeightPermissionTask, when weight sync is enabled in the prefs, or opens
 * HealthConnectActivity. Each copy reads the view model from the shared viewModelRef at call time.
 */
package ui

import U1.W_2
import android.content.Context
import android.content.Intent
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.dataStore.dataClass.HealthConnectPrefs
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.healthConnect.HealthConnectActivity
import kotlin.jvm.internal.Ref
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.compose.runtime.State
import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.launch

/**
 * Mode 0 handles the permission check response, any other mode handles whether
 * Health Connect is available.
 */
class HealthConnectResponseCallback(
    val viewModelRef: Ref.ObjectRef<ProgressViewModel?>,
    val weightId: String,
    val healthConnectPrefsState: State<HealthConnectPrefs?>?,
    val context: Context,
    val launchHealthConnect: ActivityResultLauncher<Intent>,
    val coroutineScope: CoroutineScope,
    val launcher: ActivityResultLauncher<*>,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (mode) {
            0 -> {
                // Mode-0 instances expect a Response here, and only Success and Error are handled;
                // any other Response type does nothing.
                when (o as Response<*>) {
                    is Response.Success -> {
                        val weight = viewModelRef.element!!.weightUiState.value.weight
                        val viewModel = viewModelRef.element
                        if (viewModel != null) {
                            // The registration date passed with weightId comes from
                            // fetchRealRegistrationDate on the weight currently held in the view
                            // model's weight state.
                            viewModel.syncWeight(weightId, weight!!.fetchRealRegistrationDate())
                        }
                    }
                    is Response.Error -> {
                        val prefsState = healthConnectPrefsState
                        if (prefsState != null) {
                            val prefs = prefsState.value
                            if (prefs != null && prefs.isWeightEnabled) {
                                // The return keeps HealthConnectActivity from opening as well; the
                                // permission request runs on the main dispatcher through
                                // WeightPermissionTask with launcher.
                                coroutineScope.launch(Dispatchers.Main, block = WeightPermissionTask(launcher, null))
                                return
                            }
                        }
                        // Reached when the prefs state or its value is null, or when weight sync
                        // is turned off.
                        launchHealthConnect.launch(Intent(context, HealthConnectActivity::class.java))
                    }
                }
            }
            else -> {
                val available = o as Boolean
                if (!available) {
                    val viewModel = viewModelRef.element
                    if (viewModel != null) {
                        val value = viewModel.weightUiState.value
                        // With a weightId of "x", the text becomes "-- x".
                        val text = "-- " + weightId
                        val selection = U1.s_2.c(0, 0)
                        viewModel.updateWeightUiState(
                            value.copy(
                                weightText = text,
                                selection = W_2(selection),
                                fromHealthConnect = false,
                                isSyncing = false
                            )
                        )
                    }
                } else {
                    val viewModel = viewModelRef.element
                    if (viewModel != null) {
                        // The copy reuses every field but has mode 0, so the permission response
                        // lands in the Response branch above.
                        viewModel.checkHealthConnectPermission(
                            HealthConnectResponseCallback(
                                viewModelRef, weightId, healthConnectPrefsState, context,
                                launchHealthConnect, coroutineScope, launcher, 0
                            )
                        )
                    }
                }
            }
        }
    }
}
