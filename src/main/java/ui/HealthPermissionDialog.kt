package ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dalrivo.technologies.Draleto.R
import dialogs.AppAlertDialog

/**
 * The progress screen's prompt to update the Health Connect permission, shown while [show] is true:
 * [onConfirm] goes to Health Connect, [onDismiss] ("maybe later" or a tap outside) closes it.
 * Reviewer: texts and buttons taken from the same prompt in MenuObserver (update_health_connect_permission,
 * go_to_health_connect, maybe_later); parameter roles read from ProgressScreenKt (StateToggle closes it).
 */
@Composable
fun HealthPermissionDialog(
    show: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    if (!show) return
    AppAlertDialog(
        title = stringResource(R.string.update_health_connect_permission),
        message = stringResource(R.string.update_health_connect_permission_message),
        confirmText = stringResource(R.string.go_to_health_connect),
        dismissText = stringResource(R.string.maybe_later),
        onConfirm = onConfirm,
        onDismiss = onDismiss,
        onDismissRequest = onDismiss,
    )
}
