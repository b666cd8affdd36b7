package app.ui.info

import androidx.compose.runtime.Composable

/** The information popup under the name its callers import here; see dialogs.InfoDialog. */
@Composable
fun InfoDialog(
    title: String?,
    description: String?,
    onDismiss: () -> Unit,
    confirmText: String? = null,
    onConfirm: () -> Unit = onDismiss,
) = dialogs.InfoDialog(title, description, onDismiss, confirmText, onConfirm)
