package app.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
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

/**
 * A text button led by the drawable [icon] (TextButtonLambda). The paddings are in dp, around the
 * button; a disabled button ignores taps.
 */
@Composable
fun IconTextButton(
    isEnabled: Boolean,
    icon: Int,
    text: String,
    paddingStart: Float,
    paddingTop: Float,
    paddingEnd: Float,
    paddingBottom: Float,
    onClick: () -> Unit
) {
    Box(Modifier.padding(start = paddingStart.dp, top = paddingTop.dp, end = paddingEnd.dp, bottom = paddingBottom.dp)) {
        TextButton(onClick = onClick, enabled = isEnabled) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Image(
                    painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(colorResource(R.color.colorPrimary))
                )
                Spacer(Modifier.width(6.dp))
                Text(text, style = AppTextStyles.medium(), color = colorResource(R.color.colorPrimary))
            }
        }
    }
}
