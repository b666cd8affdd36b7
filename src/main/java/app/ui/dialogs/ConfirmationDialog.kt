package app.ui.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Yes/no question in the app's dialog ([DraletoDialog]): the confirm button runs [onConfirm], the
 * dismiss button (shown only with a [dismissText]) runs [onDismiss]. A back press or an outside tap
 * runs [onDismissRequest], or [onCancel], or else [onDismiss] (callers name it either way).
 */
@Composable
fun ConfirmationDialog(
    title: String,
    message: String,
    confirmText: String,
    dismissText: String? = null,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit = {},
    onDismissRequest: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
    confirmColor: Color? = null,
    dismissColor: Color? = null,
) {
    DraletoDialog(
        title,
        message,
        confirmText,
        dismissText,
        onConfirm,
        onDismiss,
        onDismissRequest ?: onCancel ?: onDismiss,
        confirmColor = confirmColor,
        dismissColor = dismissColor
    )
}
