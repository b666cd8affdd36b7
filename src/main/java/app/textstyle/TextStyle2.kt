package app.textstyle

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit

/** compose-ui's TextStyle, under the name ProgressButtonLambda and DeferredComposable use for it. */
typealias TextStyle2 = TextStyle

/**
 * TextStyle.copy in the form of its Kotlin default stub, as ProgressButtonLambda calls it
 * (`TextStyle2.copy(style, color, fontSize, ..., defaults)`): the same as text.TextStyle.copyDefault.
 */
fun TextStyle.Companion.copy(style: TextStyle, color: Long, fontSize: TextUnit, a: Any?, b: Any?, c: Long, d: Any?,
                             textAlign: Int, f: Long, g: Any?, h: Any?, defaults: Int): TextStyle =
    text.TextStyle.copyDefault(style, color, fontSize, a, b, c, d, textAlign, f, g, h, defaults)
