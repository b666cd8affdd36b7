package app.ui.compose

import androidx.compose.runtime.Composable
import app.ui.dialogs.AppAlertDialog

/**
 * The app's alert dialog as the recipe editor calls it (discard / update / delete): title, optional
 * message, confirm and dismiss texts and their callbacks; a back press or outside tap runs
 * [onDismissRequest]. The same dialog as [AppAlertDialog], with the same arguments.
 */
@Composable
fun CustomAlertDialog(
    title: String,
    message: String?,
    confirmText: String,
    dismissText: String?,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    AppAlertDialog(title, message, confirmText, dismissText, onConfirm, onDismiss, onDismissRequest)
}
