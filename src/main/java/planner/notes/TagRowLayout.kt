/*
 * Lays out one row of note tag chips within the width given by BoxWithConstraints and adds a "+N"
 * label for tags left out. A sample string is measured to estimate the "+N" pill. When there are
 * more tags than maxLines, the visible count is lowered until the earlier tags, their gaps and a
 * 32 dp reserve leave room for that pill. The chosen chips are then drawn in a Row, followed by
 * PlusCountLabel.
 */
package planner.notes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.NoteTag

internal class TagRowLayout(
    private val density: Density,
    private val textMeasurer: TextMeasurer,
    private val textStyle: TextStyle,
    private val tags: List<NoteTag>,
    private val maxLines: Int,
    private val spacing: Long,
    private val onMoreClick: () -> Unit,
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    override fun invoke(scope: BoxWithConstraintsScope, p1: Composer?, p2: Int) {
            // The context resolves DefaultNoteTag labels to their strings, so text is measured
            // rather than a resource id.
            val context = LocalContext.current
            // Converted to whole pixels so it can be compared with TextMeasurer sizes.
            val maxRowWidthPx = with(density) { scope.maxWidth.roundToPx() }
            // Relleno horizontal interno de cada pastilla
            val moreTagSkelPx = with(density) { (10 + 12).dp.roundToPx() }
            val tagGapPx = with(density) { 8.dp.roundToPx() }

            // Calcular ancho estimado de la pastilla "+N"
            val moreTagMeasuredWidthPx = textMeasurer.measure(
                AnnotatedString("🔥 a"),
                textStyle,
                maxLines = 1
            ).size.width
            val moreTagPillPx = moreTagMeasuredWidthPx + moreTagSkelPx
            // The full cost of the "+N" pill is an 8 dp gap plus its padded width.
            val moreTagTotalPx = with(density) { 8.dp.roundToPx() } + moreTagPillPx

            // With maxLines = 3 and 5 tags this is 3. With 2 tags it is 2 and the loop is skipped,
            // so every tag shows.
            val maxAllowed = minOf(tags.size, maxLines)
            var optimalVisibleCount = maxAllowed

            if (tags.size > maxLines) {
                // The count stops at 1, so when the loop runs with a positive maxLines at least
                // one tag stays visible.
                while (optimalVisibleCount > 1) {
                    // Only the first count minus 1 tags are measured. The last visible tag is left
                    // out of the sum; it is the chip weighted below.
                    val visibleSubList = tags.take(optimalVisibleCount - 1)
                    var usedWidthPx = 0
                    for (tag in visibleSubList) {
                        val title = if (tag is NoteTag.DefaultNoteTag) {
                            context.getString(tag.labelRes)
                        } else tag.title
                        // The measured text joins the emoji and title with two spaces.
                        val tagText = "${tag.emoji}  $title"
                        usedWidthPx +=
                            textMeasurer.measure(
                                AnnotatedString(tagText),
                                textStyle,
                                maxLines = 1
                            ).size.width + moreTagSkelPx
                    }
                    val remainingSpace = maxRowWidthPx - usedWidthPx
                    val remainingGapsCount = optimalVisibleCount

                    // Example at density 1: a 400 px row, 250 px of tags and a count of 3 leave
                    // 400 - 250 - 32 - 24 = 94. If the pill costs 68, 94 is at least 68, so 3 tags
                    // stay. Otherwise the count drops by one and the sums are redone.
                    if (remainingSpace - with(density) {
                            32.dp.roundToPx()
                        } - (remainingGapsCount * tagGapPx) >= moreTagTotalPx) {
                        break
                    }
                    optimalVisibleCount--
                }
            }

            val renderedTags = tags.take(optimalVisibleCount)
            // Hidden tags feed the "+N" label; 5 tags with 3 shown gives 2.
            val remainingTagsCount = tags.size - renderedTags.size

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                renderedTags.forEachIndexed { index, tag ->
                    val isLastTag = index == renderedTags.lastIndex
                    val m = if (isLastTag) {
                        // A Row measures weighted children after the others, so the last chip gets
                        // at most the width left after the other chips and the label.
                        Modifier.weight(1f, fill = false)
                    } else Modifier
                    // Every chip gets onMoreClick as its click handler; only the last is flagged
                    // isStaticTag.
                    NoteTagChip(
                        modifier = m,
                        tag = tag,
                        tagGap = spacing,
                        onClick = onMoreClick,
                        isStaticTag = isLastTag
                    )
                }
                if (remainingTagsCount > 0) {
                    PlusCountLabel(amount = remainingTagsCount)
                }
            }

    }
}
