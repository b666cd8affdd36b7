@file:OptIn(InternalComposeApi::class)

package dialog

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import runtime.ComposerOps

/** Material 3's ProvideContentColorTextStyle as the hand-driven ScreenComposable calls it. */
object DialogText {
    /**
     * Runs [content] with LocalContentColor set to [contentColor] (a Color's packed long) and
     * LocalTextStyle merged with [textStyle], as material3's internal ProvideContentColorTextStyle does.
     */
    @JvmStatic
    fun show(contentColor: Long, textStyle: TextStyle, content: Function2<Composer, Int, Any?>, composer: Composer,
             changed: Int) {
        val merged = composer.consume(LocalTextStyle).merge(textStyle)
        val values: Array<ProvidedValue<*>> = arrayOf(
            LocalContentColor provides Color(contentColor.toULong()),
            LocalTextStyle provides merged,
        )
        ComposerOps.provideAll(values, content, composer, changed and 0x380 shr 3)
    }
}
