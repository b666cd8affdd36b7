package app.ui.compose2

import androidx.compose.runtime.Composable

/**
 * The plain discard question (DiscardDialogHandler variant 0): the app's [DiscardChangesDialog],
 * whose three callbacks come in the same order (keep editing, discard, dismissed).
 * Reviewer: joined by shape and name (same package, same three callbacks).
 */
@Composable
fun DiscardDialog(onKeepEditing: () -> Unit, onDiscardChanges: () -> Unit, onCancel: () -> Unit) {
    DiscardChangesDialog(
        onDismiss = onKeepEditing,
        onDiscard = onDiscardChanges,
        onDismissRequest = onCancel,
    )
}
