package selection

import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.ProvidableCompositionLocal

/** LocalTextSelectionColors, the composition local ScreenComposable provides selection colors through. */
object SelectionLocal {
    @JvmField
    val INSTANCE: ProvidableCompositionLocal<TextSelectionColors> = LocalTextSelectionColors
}
