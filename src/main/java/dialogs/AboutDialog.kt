package dialogs

import androidx.compose.runtime.Composable
import app.ui.dialogs.DraletoDialog

/**
 * Information dialog shown over the paywall: a title, a description and two buttons. [registerText]
 * runs [onRegisterClicked] and [logText] runs [onDismiss]. A back press (or, when allowed, a tap
 * outside) is treated like [onRegisterClicked], so only the [logText] button reaches [onDismiss]
 * (guess from the paywall caller, where onDismiss starts the purchase).
 */
@Composable
fun AboutDialog(
    title: String,
    description: String,
    registerText: String,
    logText: String,
    onRegisterClicked: () -> Unit,
    onDismiss: () -> Unit,
    dismissOnClickOutside: Boolean = true,
) {
    DraletoDialog(
        title = title,
        message = description,
        confirmText = registerText,
        dismissText = logText,
        onConfirm = onRegisterClicked,
        onDismiss = onDismiss,
        onDismissRequest = onRegisterClicked,
        dismissOnClickOutside = dismissOnClickOutside,
    )
}
