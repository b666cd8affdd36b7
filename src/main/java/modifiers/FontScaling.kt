package modifiers

import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Text sizes for ProgressLambda's hand-driven dialog (sp follows the user's font scale when drawn). */
object FontScaling {
    /** [size] in sp. */
    @JvmStatic
    fun scaledSp(composer: Composer, size: Int): TextUnit = size.sp
}
