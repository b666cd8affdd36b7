package material

import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

/**
 * compose-foundation's BasicText as the hand-driven composables call it (its BasicText-RWo7tUw
 * form: text, modifier, style, onTextLayout, overflow, softWrap, maxLines, minLines, color,
 * autoSize), with the composer passed explicitly. [defaults] is the $default mask: a set bit means
 * the argument was not given and BasicText's own default applies.
 */
object TextComposables {

    @JvmStatic
    fun text(text: String, modifier: Modifier?, style: TextStyle?, onTextLayout: ((TextLayoutResult) -> Unit)?,
             overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, color: ColorProducer?,
             autoSize: TextAutoSize?, composer: Composer, changed: Int, defaults: Int) {
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        callComposable(composer) {
            BasicText(
                text = text,
                modifier = if (given(1) && modifier != null) modifier else Modifier,
                style = if (given(2) && style != null) style else TextStyle.Default,
                onTextLayout = if (given(3)) onTextLayout else null,
                overflow = if (given(4)) textOverflow(overflow) else TextOverflow.Clip,
                softWrap = if (given(5)) softWrap else true,
                maxLines = if (given(6)) maxLines else Int.MAX_VALUE,
                minLines = if (given(7)) minLines else 1,
                color = if (given(8)) color else null,
                autoSize = if (given(9)) autoSize else null,
            )
        }
    }
}
