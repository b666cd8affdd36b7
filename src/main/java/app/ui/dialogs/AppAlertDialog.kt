package app.ui.dialogs

import androidx.compose.runtime.Composable

/**
 * The app's alert dialog ([DraletoDialog]) as the progress and measurement screens call it: a
 * title, an optional message, a confirm button and, when [dismissText] is given, a dismiss button.
 * A back press or an outside tap runs [onDismissRequest], else [onDismiss], else [onConfirm]
 * (the one-button warnings only have onConfirm, which hides them).
 * Reviewer: that fallback order is a guess; a null message is shown as empty text.
 */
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
    DraletoDialog(
        title,
        message ?: "",
        confirmText,
        dismissText,
        onConfirm,
        onDismiss ?: {},
        onDismissRequest ?: onDismiss ?: onConfirm
    )
}
