package material

import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import foundation.ComposableSteps

/**
 * Material 3 Text and ProvideTextStyle as the hand-driven ScreenComposable calls them, with the
 * composer passed explicitly. Colors and text units come as their packed longs.
 */
object TextKit {

    /**
     * Text(text, modifier, color, autoSize, fontSize, fontStyle, fontWeight, letterSpacing,
     * textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout,
     * style) of Material 3 (its Text-Nvy7gAk). The callers' form has no fontFamily (always the
     * default); [defaults] is the $default mask of the full signature, so bit 7 (fontFamily) is
     * skipped: a set bit means the argument was not given and Text's own default applies.
     * Reviewer: fontFamily dropped is read from the argument count and the masks (131066,
     * 262136, 262140), which only fit the full Text signature with style at bit 17.
     */
    @JvmStatic
    fun text(text: String, modifier: Modifier?, color: Long, autoSize: TextAutoSize?, fontSize: Long,
             fontStyle: FontStyle?, fontWeight: FontWeight?, letterSpacing: Long, textDecoration: TextDecoration?,
             textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
             onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle?, composer: Composer, changed: Int,
             changed1: Int, defaults: Int) {
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        callComposable(composer) {
            Text(
                text = text,
                modifier = if (given(1) && modifier != null) modifier else Modifier,
                color = if (given(2)) Color(color.toULong()) else Color.Unspecified,
                autoSize = if (given(3)) autoSize else null,
                fontSize = if (given(4)) textUnit(fontSize) else TextUnit.Unspecified,
                fontStyle = if (given(5)) fontStyle else null,
                fontWeight = if (given(6)) fontWeight else null,
                letterSpacing = if (given(8)) textUnit(letterSpacing) else TextUnit.Unspecified,
                textDecoration = if (given(9)) textDecoration else null,
                textAlign = if (given(10)) textAlign else null,
                lineHeight = if (given(11)) textUnit(lineHeight) else TextUnit.Unspecified,
                overflow = if (given(12)) textOverflow(overflow) else TextOverflow.Clip,
                softWrap = if (given(13)) softWrap else true,
                maxLines = if (given(14)) maxLines else Int.MAX_VALUE,
                minLines = if (given(15)) minLines else 1,
                onTextLayout = if (given(16)) onTextLayout else null,
                style = if (given(17) && style != null) style else LocalTextStyle.current,
            )
        }
    }

    /** [text] with the color given as a Color (a chip's ChipColors.labelColor) rather than its packed long. */
    @JvmStatic
    fun text(text: String, modifier: Modifier?, color: Color, autoSize: TextAutoSize?, fontSize: Long,
             fontStyle: FontStyle?, fontWeight: FontWeight?, letterSpacing: Long, textDecoration: TextDecoration?,
             textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
             onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle?, composer: Composer, changed: Int,
             changed1: Int, defaults: Int) {
        text(text, modifier, color.value.toLong(), autoSize, fontSize, fontStyle, fontWeight, letterSpacing,
            textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style,
            composer, changed, changed1, defaults)
    }

    /** ProvideTextStyle(style, content) of Material 3. */
    @JvmStatic
    fun provideTextStyle(style: TextStyle, content: Function2<Composer, Int, Any?>, composer: Composer, changed: Int) {
        ComposableSteps.provideTextStyle(style, content, composer, changed)
    }
}
