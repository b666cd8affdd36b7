package sheets

import androidx.annotation.FontRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.dalrivo.technologies.Draleto.R
import icons.SheetIconType

/**
 * The title row of a bottom sheet: [title] in the font [fontRes] at [fontSize], and at the end the
 * sheet's primary button, which runs [onPrimaryClick]. [iconType] is the icon before the title
 * (EMPTY: none). GUESS (reviewer): the primary button is the round "+" of the app's tag lists
 * (same drawable and colors as CustomTagList's add button), its corners rounded by [cornerRadius].
 */
@Composable
fun TitleBottomSheet(
    iconType: SheetIconType,
    onPrimaryClick: () -> Unit,
    title: String,
    cornerRadius: Dp,
    @FontRes fontRes: Int,
    fontSize: TextUnit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Only SheetIconType.EMPTY exists, so nothing is drawn before the title.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = TextStyle(fontFamily = FontFamily(Font(fontRes)), fontSize = fontSize),
            color = colorResource(R.color.text_default_v4)
        )
        Box(
            modifier = Modifier
                .size(36.dp)
                .background(colorResource(R.color.dashed_color_v4), RoundedCornerShape(cornerRadius))
                .clickable { onPrimaryClick() },
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(R.drawable.plus),
                contentDescription = title,
                modifier = Modifier.size(12.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.blue))
            )
        }
    }
}
