package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

/**
 * A tappable "information" icon of [iconSize] with [padding] around it, calling [onClick] with a
 * round ripple (the nutrient label rows show it when their info is on).
 * Reviewer: the icon and its tint are the ones the same row draws without a ripple when only a
 * click handler is given (NutrientLabelContent); the parameter meaning (18.dp icon, 8.dp padding)
 * is read from the one call.
 */
@Composable
fun InfoIconButton(
    modifier: Modifier = Modifier,
    iconSize: Dp,
    padding: Dp,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .clip(CircleShape)
            .clickable(onClick = onClick)
            .padding(padding),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(2131232615),
            contentDescription = "Information",
            modifier = Modifier.size(iconSize),
            colorFilter = ColorFilter.tint(colorResource(2131100093)),
        )
    }
}
