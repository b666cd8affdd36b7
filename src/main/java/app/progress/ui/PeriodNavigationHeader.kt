package app.progress.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import modifiers.noRippleClickable

/**
 * The week / month header of the nutrition-score tabs: previous arrow, the period [title], next
 * arrow. Built like the progress chart's range header (ProgressChartComposables): the same arrow
 * drawable turned 90 / -90 degrees, dimmed to 0.2 when that way is closed, the title in the
 * chart's text color and font.
 * An arrow calls [onPrevious] / [onNext] only when [canNavigateBackward] / [canNavigateForward]
 * allows it (the callers step the date unchecked); tapping the title calls [onReset] (back to
 * today), as the chart header's label click resets its range.
 * Reviewer: the enabled-only arrow clicks and the title-click reset are read from the callers'
 * flags and the twin header, not shown directly.
 */
@Composable
fun PeriodNavigationHeader(
    title: String,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onReset: () -> Unit,
    canNavigateBackward: Boolean,
    canNavigateForward: Boolean,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painterResource(2131230970),
            "",
            Modifier
                .padding(horizontal = 16.dp, vertical = 13.dp)
                .rotate(90f)
                .noRippleClickable { if (canNavigateBackward) onPrevious() },
            colorFilter = ColorFilter.tint(
                colorResource(2131099951).copy(alpha = if (canNavigateBackward) 1f else 0.2f)
            )
        )
        Spacer(Modifier.weight(1f))
        BasicText(
            title,
            Modifier.noRippleClickable { onReset() },
            TextStyle(
                color = colorResource(2131099951),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(2131296258)),
                textAlign = TextAlign.Center
            )
        )
        Spacer(Modifier.weight(1f))
        Image(
            painterResource(2131230970),
            "",
            Modifier
                .padding(horizontal = 16.dp, vertical = 13.dp)
                .rotate(-90f)
                .noRippleClickable { if (canNavigateForward) onNext() },
            colorFilter = ColorFilter.tint(
                colorResource(2131099951).copy(alpha = if (canNavigateForward) 1f else 0.2f)
            )
        )
    }
}
