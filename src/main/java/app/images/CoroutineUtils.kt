package app.images

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import painters.PainterKit

/**
 * The drawable painter helper ProgressButtonLambda calls as
 * `CoroutineUtils.painterResource(R.drawable.x, composer, 0)`: painterResource(id) with the
 * composer passed explicitly (painters.PainterKit does the work).
 */
object CoroutineUtils {
    @JvmStatic
    fun painterResource(id: Int, composer: Composer, changed: Int): Painter = PainterKit.painter(id, composer, changed)
}
