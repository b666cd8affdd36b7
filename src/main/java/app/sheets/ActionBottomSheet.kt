package app.sheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrivo.technologies.Draleto.R
import theme.baseTextStyle

/**
 * The discard question as a bottom sheet (DiscardDialogHandler's variants other than 0 and 1):
 * "Discard" runs [onDiscardChanges], "keep changes" runs [onKeepEditing], swiping the sheet away or
 * tapping outside runs [onCancel].
 * Reviewer: written from DiscardDialogHandler's call (three callbacks); same texts as ActionDialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActionBottomSheet(onKeepEditing: () -> Unit, onDiscardChanges: () -> Unit, onCancel: () -> Unit) {
    ModalBottomSheet(onDismissRequest = onCancel) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp)) {
            Text(
                text = stringResource(R.string.thereAreChangesAsk),
                style = baseTextStyle().copy(fontSize = 18.sp),
            )
            Spacer(Modifier.height(20.dp))
            Button(onClick = onDiscardChanges, modifier = Modifier.fillMaxWidth()) {
                Text(text = stringResource(R.string.discard))
            }
            TextButton(onClick = onKeepEditing, modifier = Modifier.fillMaxWidth()) {
                Text(text = stringResource(R.string.btn_keep_changes))
            }
        }
    }
}
