package platform

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** compose-ui composition locals as the hand-driven ComposeUtils consumes them. */
object CompositionLocals {
    /** LocalDensity. */
    @JvmStatic
    val localDensity: ProvidableCompositionLocal<Density>
        get() = LocalDensity

    /** LocalLayoutDirection. */
    @JvmStatic
    val localLayoutDirection: ProvidableCompositionLocal<LayoutDirection>
        get() = LocalLayoutDirection
}
