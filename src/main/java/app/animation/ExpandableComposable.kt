package app.animation

import app.ui.compose3.UiHelpers
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Calls expandableText again with the captured arguments. The flags come from changed with bit 0
 * set, not from p2.
 */
internal class ExpandableComposable(
    private val modifier: AnnotatedString,
    private val expanded: Boolean,
    private val style: Modifier.Companion,
    private val colorFrom: Long,
    private val colorTo: Long,
    private val onExpandedChange: (Boolean) -> Unit,
    private val changed: Int,
) {

    @Composable
    operator fun invoke() {

        // guess: the expandableCard it restarts is app.ui.compose3 UiHelpers.expandableText (same
        // arguments: text, initially expanded, modifier, fade and text colours, listener).
        UiHelpers.expandableText(
            modifier,
            expanded,
            style,
            Color(colorFrom.toULong()),
            Color(colorTo.toULong()),
            onExpandedChange as Function1<Any?, Any?>
        )
    }
}
