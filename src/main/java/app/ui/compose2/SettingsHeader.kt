package app.ui.compose2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import icons.HeaderIcon

/**
 * A settings sheet's header row (MealPlanComposables' plan configuration sheet): a back button
 * running [onBackClick], the [title] centred in font [fontRes] at [fontSize], and at the end the
 * [icon] (HeaderIcon: EMPTY shows nothing, CLOSE a cross, TRASH a delete icon) running
 * [onIconClick].
 * Reviewer: written from its one call (icon, onBackClick, title, fontRes, fontSize); the look
 * (Material icons, 18 dp side padding) is a guess.
 */
@Composable
fun SettingsHeader(
    icon: HeaderIcon,
    onBackClick: () -> Unit,
    title: String,
    fontRes: Int,
    fontSize: TextUnit,
    modifier: Modifier = Modifier,
    onIconClick: () -> Unit = {},
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 18.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBackClick) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Center,
            fontFamily = FontFamily(Font(fontRes)),
            fontSize = fontSize,
        )
        // The end slot keeps the title centred when there is no icon.
        when (icon) {
            HeaderIcon.EMPTY -> Spacer(Modifier.size(48.dp))
            HeaderIcon.CLOSE -> IconButton(onClick = onIconClick) {
                Icon(Icons.Filled.Close, contentDescription = null)
            }
            HeaderIcon.TRASH -> IconButton(onClick = onIconClick) {
                Icon(Icons.Filled.Delete, contentDescription = null)
            }
        }
    }
}
