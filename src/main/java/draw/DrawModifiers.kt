package draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/** Draw modifiers as ProgressLambda calls them: the modifier first. */
object DrawModifiers {
    /** Modifier.clip(shape). */
    @JvmStatic
    fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)

    /** Modifier.drawWithContent(onDraw). */
    @JvmStatic
    fun drawWithContent(modifier: Modifier, onDraw: (ContentDrawScope) -> Unit): Modifier =
        modifier.drawWithContent { onDraw(this) }
}
