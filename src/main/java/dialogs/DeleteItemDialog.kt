package dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.dialogs.ConfirmationDialog

/**
 * Asks whether to delete an item, in the app's confirmation dialog: [onDelete] for the confirm
 * button, [onCancel] for the cancel button, [onDismiss] for a back press or an outside tap.
 */
@Composable
fun DeleteItemDialog(
    title: String,
    description: String,
    confirmText: String,
    cancelText: String,
    onDelete: () -> Unit,
    onCancel: () -> Unit,
    onDismiss: () -> Unit,
    confirmColor: Color? = null,
    cancelColor: Color? = null,
) {
    ConfirmationDialog(
        title = title,
        message = description,
        confirmText = confirmText,
        dismissText = cancelText,
        onConfirm = onDelete,
        onDismiss = onCancel,
        onDismissRequest = onDismiss,
        confirmColor = confirmColor,
        dismissColor = cancelColor,
    )
}
