package app.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

/** Clipping modifiers of the progress photo pager (PagerItemContent). */
object ClipModifiers {
    /** [modifier] with its content clipped to [shape] (Modifier.clip). */
    @JvmStatic
    fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
}
