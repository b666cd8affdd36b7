package dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dalrivo.technologies.Draleto.R

/**
 * The paywall's error dialog (type 0: the purchase could not be made or the products could not be
 * loaded): [onDismiss] closes it, [onRetry] tries again.
 */
@Composable
fun PaywallDialog(type: Int, onDismiss: () -> Unit, onRetry: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.subscription_purchase_error_title)) },
        text = { Text(stringResource(R.string.subscription_purchase_error_message)) },
        confirmButton = { TextButton(onClick = onRetry) { Text(stringResource(R.string.try_again_text)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } }
    )
}
