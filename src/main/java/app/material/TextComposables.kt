package app.material

import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import material.TextKit

/**
 * Material 3 Text as AnimatedPlanContent calls it: the same form as material.TextKit.text (color
 * and text units as packed longs, no fontFamily, the $default mask last).
 */
object TextComposables {
    @JvmStatic
    fun text(text: String, modifier: Modifier?, color: Long, autoSize: TextAutoSize?, fontSize: Long,
             fontStyle: FontStyle?, fontWeight: FontWeight?, letterSpacing: Long, textDecoration: TextDecoration?,
             textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
             onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle?, composer: Composer, changed: Int,
             changed1: Int, defaults: Int) =
        TextKit.text(text, modifier, color, autoSize, fontSize, fontStyle, fontWeight, letterSpacing, textDecoration,
            textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed,
            changed1, defaults)
}
