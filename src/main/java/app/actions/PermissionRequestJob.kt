/*
 * Starts a Health Connect permission flow and reports each outcome to PlanViewModel, wrapped as
 * PlanEvent.PlanActionHandler. start first installs that reporter as the permission manager's
 * onResult and then reads the SDK status. Unavailable states are reported at once; otherwise a
 * HealthConnectPermissionCheck runs on the IO dispatcher with the single-filter data types.
 */
package app.actions

import app.healthconnect.HealthConnectDataTypes
import app.healthconnect.HealthConnectPermissionCheck
import app.healthconnect.HealthConnectPermissionManager
import app.healthconnect.HealthConnectPermissionState
import app.healthconnect.ServiceUnavailable
import app.healthconnect.UpdateRequired
import app.plan.PlanEvent
import app.plan.PlanViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.health.connect.client.HealthConnectClient
import kotlinx.coroutines.launch

class PermissionRequestJob(
    val permissionHelper: HealthConnectPermissionManager,
    val resultHandler: PlanViewModel
) {
    suspend fun start() {
        val permissions = HealthConnectDataTypes.singleFilterTypes
        val handler: (HealthConnectPermissionState) -> Unit = {
            resultHandler.dispatch(PlanEvent.PlanActionHandler(it))
        }
        // This is set before the status check, so results the manager delivers later reach the
        // view model the same way.
        permissionHelper.onResult = handler

        val context = permissionHelper.context
        // Status 2 asks for a provider update, 1 means the service is missing;
        // any other status goes on to the permission check.
        when (HealthConnectClient.getSdkStatus(context)) {
            2 -> {
                handler(UpdateRequired)
            }
            1 -> {
                handler(ServiceUnavailable)
            }
            else -> {
                val healthConnectClient = HealthConnectClient.getOrCreate(context)
                // A new scope is made on each call and not kept, so start returns before the check
                // ends, and the outcome arrives only through handler.
                CoroutineScope(Dispatchers.IO).launch(
                    block = HealthConnectPermissionCheck(healthConnectClient, permissions, handler, null)
                )
            }
        }
    }
}
