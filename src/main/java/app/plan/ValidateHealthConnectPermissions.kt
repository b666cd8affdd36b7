/*
 * Logs, then emits false to the Health Connect permission flow. The public wrapper packages that
 * call as a coroutine-scope block.
 */
package app.plan

import android.util.Log

private suspend fun PlanViewModel.validateHealthConnectPermissions() {
    Log.d("HealthConnect", "validatePermissionsEnabledOfHealthConnect")
    _healthConnectPermissions.emit(false)
}

fun ValidateHealthConnectPermissions(viewModel: PlanViewModel): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.validateHealthConnectPermissions() }
