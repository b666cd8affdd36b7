package app.misc

import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Font sizes for AnimatedPlanContent's hand-driven text (the composer is passed but not needed). */
object FontSizes {
    /** [value] in sp. */
    @JvmStatic
    fun sp(composer: Composer, value: Float): TextUnit = value.sp
}
