/*
 * Runs splashCheckCoroutine on the IO dispatcher with the view model and permission flag.
 */
package app.menu

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MenuSyncCoroutine(activity: MenuViewModel, isGainedPermissionCalled:Boolean) {
    withContext(Dispatchers.IO) {
        splashCheckCoroutine(activity, isGainedPermissionCalled)
    }
}
