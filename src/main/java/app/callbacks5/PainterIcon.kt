package app.callbacks5

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * Material's Icon(Painter) (minified P0.W0_2.b) for Java callers: its Java-visible form takes the
 * inline Color, which Java cannot pass, so [tint] comes in packed (Color.value, as
 * ComposeUtils.resolveColor gives it). Java passes its Composer, changed flags and the default
 * mask after the four arguments, in Icon's own order.
 */
object PainterIcon {
    @JvmStatic
    @Composable
    fun icon(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier, tint: Long) {
        Icon(painter, contentDescription, modifier, Color(tint.toULong()))
    }
}
