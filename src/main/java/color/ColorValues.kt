package color

import androidx.compose.ui.graphics.Color

/** Fixed colors as packed longs, the form ProgressLambda's hand-driven text styles take them in. */
object ColorValues {
    /** Color.White. */
    @JvmField
    val white: Long = Color.White.value.toLong()
}
