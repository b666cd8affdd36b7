/*
 * Draws the same icon, gap and label arrangement as GoogleButtonContent, but the caller supplies
 * the icon's colour filter instead of a fixed tint from a colour resource.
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
fun IconButtonContent(
    imageResId: Int,
    strokeColor: ColorFilter,
    method: String
) {
    val modifier = Modifier
    val iconModifier = modifier.size(24.dp)
    // The icon's colour depends entirely on the filter passed in, while the label keeps its own
    // fixed colour.
    Image(
        painterResource(imageResId), "Google Btn", iconModifier,
        colorFilter = strokeColor
    )
    Spacer(modifier.width(10.dp))

    // The label colour comes from this fixed resource, whatever strokeColor is passed, so icon and
    // label can differ.
    val textColor = colorResource(2131099951)
    val fontFamily = FontFamily(Font(2131296258))
    val fontSize = 16.sp

    Text(
        method, color = textColor, fontSize = fontSize, fontFamily = fontFamily, overflow = TextOverflow.Ellipsis
    )
}
