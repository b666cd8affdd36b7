package ui

import androidx.activity.result.ActivityResultLauncher
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The permission check after the permission screen failed: the weight permissions are asked for
 * again.
 */
fun PermissionErrorTask(launcher: ActivityResultLauncher<*>, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    requestWeightPermissions(launcher)
}
