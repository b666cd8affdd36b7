package app.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalrivo.technologies.Draleto.R
import theme.AppTextStyles
import java.util.Date

/**
 * The dashboard's "End day" button (EndDayLambda). While the day is being synced it is disabled
 * and shows the sync [progress] (0..1) instead of its label; a tap ends the day as of now.
 */
@Composable
fun EndDayButton(isSyncing: Boolean, progress: Float, endDayAction: (Date) -> Unit) {
    Button(
        onClick = { endDayAction(Date()) },
        enabled = !isSyncing,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RoundedCornerShape(100.dp),
        colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.colorPrimary))
    ) {
        if (isSyncing) {
            CircularProgressIndicator(
                progress = { progress.coerceIn(0f, 1f) },
                modifier = Modifier.size(20.dp),
                strokeWidth = 2.dp
            )
        } else {
            Text(stringResource(R.string.end_day), style = AppTextStyles.semiBold())
        }
    }
}
