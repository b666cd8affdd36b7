package app.text

import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** The font sizes AutoResizeText may use: from [max] down to [min], in [step] steps. */
data class FontSizeRange(
    val min: TextUnit,
    val max: TextUnit,
    val step: TextUnit = 1.sp,
)

/**
 * A text that starts at the range's largest size and shrinks until it fits its box within
 * [maxLines]; at the smallest size [overflow] applies. [alignCenter] centres the lines.
 */
@Composable
fun AutoResizeText(
    text: String,
    fontSizeRange: FontSizeRange,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    alignCenter: Boolean = false,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = if (alignCenter) TextAlign.Center else null,
        overflow = overflow,
        maxLines = maxLines,
        autoSize = TextAutoSize.StepBased(fontSizeRange.min, fontSizeRange.max, fontSizeRange.step),
    )
}
