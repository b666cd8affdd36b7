package basictext

import material.TextComposables

import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle

/**
 * compose-foundation's BasicText as the hand-driven ComposeUtils calls it, with the composer passed
 * explicitly and the $default mask of its signature (text, modifier, style, onTextLayout, overflow,
 * softWrap, maxLines, minLines, color, autoSize at bits 0..9): a set bit means the argument was
 * not given and BasicText's own default applies.
 */
object BasicTexts {
    @JvmStatic
    fun BasicText(text: String, modifier: Modifier?, style: TextStyle?, onTextLayout: ((TextLayoutResult) -> Unit)?,
                  overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, color: ColorProducer?,
                  autoSize: TextAutoSize?, composer: Composer, changed: Int,
                  defaults: Int) {
        TextComposables.text(text, modifier, style, onTextLayout, overflow, softWrap, maxLines, minLines, color,
            autoSize, composer, changed, defaults)
    }
}
