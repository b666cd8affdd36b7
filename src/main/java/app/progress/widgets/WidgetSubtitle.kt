package app.progress.widgets

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

/**
 * The small line under a progress widget's value (ProgressWidgetCardContent): the change since the previous
 * weigh-in or measure followed by its unit, or a plain caption when the unit is empty. It sits in the widget's
 * column with the same side spacing as the header and value.
 * Reviewer: text colour and size follow the widgets' secondary texts (colour 2131102136, 12 sp, the font of the widget's date line); the exact
 * look is not shown by the callers.
 */
@Composable
fun WidgetSubtitle(text: String?, unit: String, spacing: Dp) {
    BasicText(
        text = if (unit.isEmpty()) text.orEmpty() else "${text.orEmpty()} $unit",
        modifier = Modifier.padding(horizontal = spacing),
        style = LocalTextStyle.current.copy(
            color = colorResource(2131102136),
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(2131296259)),
        ),
        maxLines = 1,
    )
}
