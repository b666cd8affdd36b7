/*
 * Draws the inside of a button as three sibling elements for the caller's layout: a 24 dp tinted
 * icon, a 10 dp gap and a text label, with icon and label using the same colour resource.
 */
package app.ui.compose4

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

@Composable
fun GoogleButtonContent(
    imageResId: Int,
    method: String,
) {
    val modifier = Modifier
    val iconModifier = modifier.size(24.dp)
    val painter = painterResource(imageResId)
    // ColorFilter.tint recolours the drawable with this single colour and keeps its alpha, so the
    // image's own colours do not show.
    val iconColor = colorResource(2131099951)
    Image(
        painter, "Google Btn", iconModifier,
        colorFilter = ColorFilter.tint(iconColor)
    )
    // Only a width is set, so this gap separates the icon and the label only when the caller lays
    // them out horizontally.
    Spacer(modifier.width(10.dp))
    val textColor = colorResource(2131099951)
    val fontFamily = FontFamily(Font(2131296258))
    val sizeSpan = 16.sp
    // Text that does not fit the space it is given ends in an ellipsis.
    Text(
        method, color = textColor, fontSize = sizeSpan, fontFamily = fontFamily, overflow = TextOverflow.Ellipsis
    )
}
