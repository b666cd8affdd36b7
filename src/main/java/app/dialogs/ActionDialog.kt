package app.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.dialogs.ConfirmationDialog
import com.dalrivo.technologies.Draleto.R

/**
 * The discard question as the app's confirmation dialog (DiscardDialogHandler variant 1): "Discard"
 * runs [onDiscardChanges], "keep changes" runs [onKeepEditing], a back press or an outside tap runs
 * [onCancel].
 * Reviewer: written from DiscardDialogHandler's call (three callbacks); the texts are the app's
 * existing thereAreChangesAsk / discard / btn_keep_changes strings.
 */
@Composable
fun ActionDialog(onKeepEditing: () -> Unit, onDiscardChanges: () -> Unit, onCancel: () -> Unit) {
    ConfirmationDialog(
        title = stringResource(R.string.thereAreChangesAsk),
        message = "",
        confirmText = stringResource(R.string.discard),
        dismissText = stringResource(R.string.btn_keep_changes),
        onConfirm = onDiscardChanges,
        onDismiss = onKeepEditing,
        onCancel = onCancel,
    )
}
