package sharing

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

/** Top row of the share sheet: a close button at the end, shown only while showClose holds. */
@Composable
fun showCloseHeader(composeParams: ComposeParams, showClose: Boolean, onClose: () -> Unit) {
    Box(Modifier.fillMaxWidth().padding(8.dp)) {
        if (showClose) {
            IconButton(onClick = onClose, modifier = Modifier.align(Alignment.TopEnd)) {
                Icon(painterResource(R.drawable.ic_close), contentDescription = null)
            }
        }
    }
}
