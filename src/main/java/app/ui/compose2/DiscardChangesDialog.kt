package app.ui.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.dialogs.AppDialog

// Moved verbatim out of NutritionSearchKt.kt (which does not compile yet) so that the dialog builds on
// its own; NutritionSearchKt calls it from the same package.

/**
 * Dialog asking whether the pending changes should be discarded.
 */
@Composable
fun DiscardChangesDialog(
    onDismiss: () -> Unit,
    onDiscard: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    AppDialog(onDismissRequest = onDismissRequest) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
        ) {
            // Cancel and dismissing the dialog both just close it and keep the edits.
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(android.R.string.cancel))
            }
            TextButton(onClick = onDiscard) {
                Text(text = stringResource(android.R.string.ok))
            }
        }
    }
}
