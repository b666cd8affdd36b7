package dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * An information popup: [title] and [description] with one confirm button ([confirmText], the
 * app's "OK" string 2132017217 by default, as CreateTeamClickListener's info alert uses). The button
 * runs [onConfirm] (by default [onDismiss]); back presses and outside taps run [onDismiss].
 * Callers pass (title, message, onDismiss) positionally (FoodDetailContentKt, CreateFoodSheetContent)
 * or by name (NutritionSearchKt). A null title or message leaves that part out.
 */
@Composable
fun InfoDialog(
    title: String?,
    description: String?,
    onDismiss: () -> Unit,
    confirmText: String? = null,
    onConfirm: () -> Unit = onDismiss,
) {
    val buttonText = confirmText ?: stringResource(2132017217)
    AlertDialog(
        onDismissRequest = onDismiss,
        title = title?.let { { Text(text = it) } },
        text = description?.let { { Text(text = it) } },
        confirmButton = { TextButton(onClick = onConfirm) { Text(text = buttonText) } },
    )
}
