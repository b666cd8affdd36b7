package dialogs

import androidx.compose.runtime.Composable

/** Same dialog as [app.ui.dialogs.AppAlertDialog], under the package the weight and progress screens import. */
@Composable
fun AppAlertDialog(
    title: String,
    message: String?,
    confirmText: String,
    dismissText: String? = null,
    onConfirm: () -> Unit,
    onDismiss: (() -> Unit)? = null,
    onDismissRequest: (() -> Unit)? = null,
) {
    app.ui.dialogs.AppAlertDialog(title, message, confirmText, dismissText, onConfirm, onDismiss, onDismissRequest)
}
