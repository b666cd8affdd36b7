package ui

import androidx.activity.result.ActivityResultLauncher
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.WeightRecord
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Weight sync is on but Health Connect answered with an error: asks for the weight permissions
 * again through the sheet's permission launcher.
 */
fun WeightPermissionTask(launcher: ActivityResultLauncher<*>, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    requestWeightPermissions(launcher)
}

@Suppress("UNCHECKED_CAST")
internal fun requestWeightPermissions(launcher: ActivityResultLauncher<*>) {
    (launcher as ActivityResultLauncher<Set<String>>).launch(
        setOf(
            HealthPermission.getReadPermission(WeightRecord::class),
            HealthPermission.getWritePermission(WeightRecord::class)
        )
    )
}
