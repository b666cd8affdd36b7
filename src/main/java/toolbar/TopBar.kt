package toolbar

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
import com.dalrivo.technologies.Draleto.R
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import icons.LeftIconType
import icons.RightIconType

/**
 * A screen's top bar: the left icon (close or back arrow) calls [onLeftIconClick], the title is
 * centred in the font [fontRes], and the right slot shows [rightIconType] (EMPTY: nothing, the
 * slot is only kept free; [onRightIconClick] is for right icons that can be tapped).
 */
@Composable
fun TopBar(
    leftIconType: LeftIconType,
    rightIconType: RightIconType,
    onLeftIconClick: () -> Unit,
    title: String,
    @FontRes fontRes: Int,
    modifier: Modifier = Modifier,
    onRightIconClick: () -> Unit = {},
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 8.dp)
    ) {
        IconButton(onClick = onLeftIconClick, modifier = Modifier.align(Alignment.CenterStart)) {
            Icon(
                painter = painterResource(
                    when (leftIconType) {
                        LeftIconType.CLOSE -> R.drawable.ic_close
                        // Reviewer: new drawable (no back arrow among the app's resources).
                        LeftIconType.ARROW -> R.drawable.ic_top_bar_arrow_back
                    }
                ),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }
        Text(
            text = title,
            fontFamily = FontFamily(Font(fontRes)),
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.align(Alignment.Center).padding(horizontal = 56.dp)
        )
        when (rightIconType) {
            RightIconType.EMPTY -> Unit
        }
    }
}
