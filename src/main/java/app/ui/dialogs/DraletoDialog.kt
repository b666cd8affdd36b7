package app.ui.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.window.DialogProperties
import com.dalrivo.technologies.Draleto.R

/**
 * The app's alert dialog: title, message, a confirm button and, when [dismissText] is given, a
 * dismiss button. [onConfirm] and [onDismiss] run on the buttons; [onDismissRequest] on a back
 * press or a tap outside, each allowed by its flag. The button colours default to the app's
 * primary button colour (guess: the two trailing colours of the delete-photo call are the confirm
 * and the dismiss button colours).
 */
@Composable
fun DraletoDialog(
    title: String,
    message: String,
    confirmText: String,
    dismissText: String?,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onDismissRequest: () -> Unit,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    confirmColor: Color? = null,
    dismissColor: Color? = null,
) {
    val defaultColor = colorResource(R.color.primary_purple_button)
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(confirmText, color = confirmColor ?: defaultColor)
            }
        },
        dismissButton = if (dismissText == null) null else {
            {
                TextButton(onClick = onDismiss) {
                    Text(dismissText, color = dismissColor ?: defaultColor)
                }
            }
        },
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside
        )
    )
}
