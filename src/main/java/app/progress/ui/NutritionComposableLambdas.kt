package app.progress.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * The nutrition screen's fixed pieces (NutritionComposables.kt) as lambda instances, for the
 * holders that wrap them once in a ComposableLambdaImpl (CardLambdaHolder,
 * ComposableLambdaHolder).
 * guess: which piece each instance draws is read from the names: the one run inside
 * AnimatedVisibility is the header, "spacer" the spacer, and "header" (the holder's preview
 * lambda) the section title, the one piece left.
 */
object NutritionComposables {
    @JvmField
    val animatedVisibilityInstance: @Composable AnimatedVisibilityScope.() -> Unit = { NutritionHeader() }

    @JvmField
    val spacerInstance: @Composable () -> Unit = { NutritionSpacer() }

    @JvmField
    val headerInstance: @Composable () -> Unit = { NutritionSectionTitle() }
}
