/*
 * Holds the arguments of one composable call and, when invoked during composition, calls j_2.i
 * again with them. Every value is captured in the constructor, and invoke copies the fields into
 * locals before passing them on, so each recomposition reuses the same values.
 */
package app.callbacks

import androidx.compose.runtime.Composable
import com.facebook.appevents.j_2
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.graphics.Color

/**
 * Recomposition callback that invokes the row composable again with its captured arguments.
 */
@Suppress("UNCHECKED_CAST")
internal class ButtonActionInvoker(
    private val name: String,
    private val value: String,
    private val textStyle: Color?,
    private val enabled: Boolean,
    private val visible: Boolean,
    private val selected: Boolean,
    private val readOnly: Boolean,
    private val onDismiss: (() -> Unit)?,
    private val modifier: ComposableLambda?,
    private val onClickListener: () -> Unit,
    private val textStyleFlags: Int,
    private val maxLines: Int,
    private val imeFlags: Int,
) {

    @Composable
    operator fun invoke() {
        val value = value
        val onClick = onClickListener
        val textValue = name
        val textStyle = textStyle
        val enabled = enabled
        val itemSpacing = visible
        val arrangement = selected
        val start = readOnly
        val onDismiss2 = onDismiss
        val modifier = modifier
        // The click listener goes last here although it is the tenth constructor parameter, and
        // name comes before value; any reordering of either list must keep this mapping.
        j_2.i(textValue, value, textStyle, enabled, itemSpacing, arrangement, start, onDismiss2, modifier, onClick)
    }
}
