/*
 * Expands the sheet when granted and otherwise hides it, suspending until that call returns.
 */
package app.zalretec
import androidx.compose.material3.SheetState


suspend fun ShowRationaleDelay(
    isGranted: Boolean,
    permissionState: SheetState
) {
    if (isGranted) permissionState.expand()
    else  permissionState.hide()
}
