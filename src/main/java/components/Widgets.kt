package components

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.unit.dp

/** Small building blocks of the app's Compose screens, in the call form their callers use. */
// Piezas pequeñas de las pantallas Compose: fuente de recursos y rueda de carga
object Widgets {
    /** The font file [resId] (R.font...) as a Compose font, normal weight and style. */
    @JvmStatic
    fun font(resId: Int): Font = Font(resId)

    /**
     * A small spinning progress ring sized by [modifier]. It takes the content color of where it is
     * drawn (inside a button, the button's text color), so it stays visible on that background.
     */
    @Composable
    fun progressIndicator(modifier: Modifier, color: Color = LocalContentColor.current) {
        // guess: stroke 2.dp, as the 20.dp loaders of the app's buttons (AppButton) use
        CircularProgressIndicator(modifier = modifier, color = color, strokeWidth = 2.dp)
    }
}
