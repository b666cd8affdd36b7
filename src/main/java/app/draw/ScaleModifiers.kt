package app.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale

/** Modifier.scale(scaleX, scaleY), as AnimatedPlanContent calls it. */
object ScaleModifiers {
    @JvmStatic
    fun scale(modifier: Modifier, scaleX: Float, scaleY: Float): Modifier = modifier.scale(scaleX, scaleY)
}
