package app.ui.components

import androidx.annotation.FontRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.ui.header.HeaderActionType
import com.dalrivo.technologies.Draleto.R

/**
 * A screen's toolbar: a back arrow calling [onBackClick], the [title] centred in the font [fontRes]
 * at [fontSize], and at the end the [actionType] icon (EMPTY: nothing) calling [onActionClick].
 * Laid out like toolbar.TopBar (56 dp high, 8 dp side padding, 24 dp icons).
 */
@Composable
fun ToolbarHeader(
    actionType: HeaderActionType,
    onBackClick: () -> Unit,
    title: String,
    @FontRes fontRes: Int,
    fontSize: TextUnit,
    modifier: Modifier = Modifier,
    onActionClick: () -> Unit = {},
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 8.dp)
    ) {
        IconButton(onClick = onBackClick, modifier = Modifier.align(Alignment.CenterStart)) {
            Icon(
                painter = painterResource(R.drawable.ic_top_bar_arrow_back),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }
        Text(
            text = title,
            fontFamily = FontFamily(Font(fontRes)),
            fontSize = fontSize,
            textAlign = TextAlign.Center,
            modifier = Modifier.align(Alignment.Center).padding(horizontal = 56.dp)
        )
        val actionIcon = when (actionType) {
            HeaderActionType.EMPTY -> null
            HeaderActionType.CLOSE -> R.drawable.ic_close
            HeaderActionType.TRASH -> R.drawable.trash
        }
        if (actionIcon != null) {
            IconButton(onClick = onActionClick, modifier = Modifier.align(Alignment.CenterEnd)) {
                Icon(
                    painter = painterResource(actionIcon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            }
        }
    }
}
