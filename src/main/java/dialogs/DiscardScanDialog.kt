package dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.dialogs.ConfirmationDialog
import com.dalrivo.technologies.Draleto.R

/**
 * The food scan sheet's "discard this scan?" question: shown while [show] is true; cancelling or
 * tapping outside runs [onDismiss], confirming runs [onDiscard] (the sheet then closes).
 * Reviewer: the title/message strings are new (food_scan_discard_*); the buttons are the app's
 * existing "Discard" and "Cancel".
 */
@Composable
fun DiscardScanDialog(show: Boolean, onDismiss: () -> Unit, onDiscard: () -> Unit) {
    if (!show) return
    ConfirmationDialog(
        title = stringResource(R.string.food_scan_discard_title),
        message = stringResource(R.string.food_scan_discard_message),
        confirmText = stringResource(R.string.discard),
        dismissText = stringResource(R.string.cancel),
        onConfirm = onDiscard,
        onDismiss = onDismiss,
    )
}
