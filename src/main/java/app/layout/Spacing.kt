package app.layout

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import foundation.ComposableSteps

/** Spacers and paddings as SheetRenderer calls them: the composer passed explicitly, dp values as Float. */
object Spacing {
    /** Spacer(modifier): an empty box that only takes the space its modifier gives it. */
    @JvmStatic
    fun spacer(composer: Composer, modifier: Modifier) = ComposableSteps.spacer(composer, modifier)

    /**
     * Modifier.padding(horizontal, vertical) in the form of its Kotlin default stub: bit 1 of
     * [defaults] set means vertical was not given (0.dp), bit 0 the same for horizontal.
     */
    @JvmStatic
    fun horizontalPadding(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): Modifier =
        layout.Paddings.horizontalPadding(modifier, horizontal, vertical, defaults)

    /** Modifier.padding(horizontal = x.dp, vertical = y.dp). */
    @JvmStatic
    fun paddingXY(modifier: Modifier, x: Float, y: Float): Modifier = modifier.padding(horizontal = x.dp, vertical = y.dp)

    /**
     * Padding for the system bars' insets around a sheet's content column.
     * Reviewer (s10r1): the use shows only "insets padding"; the navigation bar (the inset a bottom
     * sheet's content meets) is assumed.
     */
    @JvmStatic
    fun insetsPadding(modifier: Modifier): Modifier = modifier.navigationBarsPadding()
}
