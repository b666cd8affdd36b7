package app.callbacks2

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class DensityImeCallback(
    private val localDensity: Density,
    // ime or navigation bar insets
    private val ime: WindowInsets, // was p0.b_2 (foundation's AndroidWindowInsets)
    // every kind computes the same bottom inset
    private val kind: Int,
) : () -> Dp {
    override fun invoke(): Dp {
        // Converts the inset from pixels to Dp. For example, 126 px at density 3 gives 42 dp.
        return with(localDensity) { ime.getBottom(localDensity).toDp() } // was ime.e().d: the insets' bottom
    }
}
