package app.taldaria

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrivo.technologies.Draleto.R

/**
 * One option of the share row (LazyContentBuilder, kind 1): a round icon with [itemSize] dp of
 * space on each side and its label below; a tap calls [onClick]. [kind] picks the option in the
 * order the builder knows them: 0 link, 1 messages (SMS), 2 save, 3 WhatsApp, 4 Instagram story,
 * 5 Instagram message, 6 more (the system share sheet). Drawn like showSmsOption.
 */
// Una opción de la fila de compartir: icono redondo y su etiqueta
@Composable
fun StoryLinkContent(itemSize: Float, kind: Int, onClick: () -> Unit) {
    // guess: icons and labels picked from the app's share drawables and strings; the app has no
    // WhatsApp or link icon of its own, so those use its generic share icons.
    val icon = when (kind) {
        0 -> R.drawable.ic_share
        1 -> R.drawable.ic_message_bubble
        2 -> R.drawable.download_image
        3 -> R.drawable.ic_share_all
        4, 5 -> R.drawable.ic_instagram
        else -> R.drawable.share
    }
    val label = when (kind) {
        0 -> "Link"
        1 -> "SMS"
        2 -> stringResource(R.string.save)
        3 -> "WhatsApp"
        4 -> "Story"
        5 -> "Instagram"
        else -> stringResource(R.string.share_with)
    }
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier.clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row {
            Spacer(modifier = Modifier.width(itemSize.dp))
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .background(colorResource(2131101683), RoundedCornerShape(100.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = label,
                    colorFilter = ColorFilter.tint(colorResource(R.color.on_primary)),
                )
            }
            Spacer(modifier = Modifier.width(itemSize.dp))
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(text = label, color = colorResource(R.color.on_primary), fontSize = 12.sp)
    }
}
