package app.chart

import android.content.Context
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * The tones of the device's dynamic (wallpaper) tonal palette that ThemeDefaults builds its API
 * 31-33 colour schemes from, as packed Compose colour values. Each field is named after the slot of
 * material3's dynamic dark (or light) scheme that uses the tone, e.g. darkPrimary = primary 80,
 * darkOnPrimaryFixed = primary 10, lightBackground = neutral variant 98.
 *
 * The tones are read from material3's own dynamic schemes, which on API 31-33 are built from the
 * same palette (dynamicTonalPalette), so the values are exactly the palette's.
 */
class DynamicPalette private constructor(dark: androidx.compose.material3.ColorScheme, light: androidx.compose.material3.ColorScheme) {
    @JvmField val darkPrimary = dark.primary.packed()                       // primary 80
    @JvmField val darkOnPrimary = dark.onPrimary.packed()                   // primary 20
    @JvmField val darkPrimaryContainer = dark.primaryContainer.packed()     // primary 30
    @JvmField val darkOnPrimaryContainer = dark.onPrimaryContainer.packed() // primary 90
    @JvmField val darkInversePrimary = dark.inversePrimary.packed()         // primary 40
    @JvmField val darkOnPrimaryFixed = dark.onPrimaryFixed.packed()         // primary 10
    @JvmField val darkSecondary = dark.secondary.packed()                   // secondary 80
    @JvmField val darkOnSecondary = dark.onSecondary.packed()               // secondary 20
    @JvmField val darkSecondaryContainer = dark.secondaryContainer.packed() // secondary 30
    @JvmField val darkOnSecondaryContainer = dark.onSecondaryContainer.packed() // secondary 90
    @JvmField val darkOnSecondaryFixed = dark.onSecondaryFixed.packed()     // secondary 10
    @JvmField val darkTertiary = dark.tertiary.packed()                     // tertiary 80
    @JvmField val darkOnTertiary = dark.onTertiary.packed()                 // tertiary 20
    @JvmField val darkTertiaryContainer = dark.tertiaryContainer.packed()   // tertiary 30
    @JvmField val darkOnTertiaryContainer = dark.onTertiaryContainer.packed() // tertiary 90
    @JvmField val darkOnTertiaryFixed = dark.onTertiaryFixed.packed()       // tertiary 10
    @JvmField val darkBackground = dark.background.packed()                 // neutral variant 6
    @JvmField val darkOnBackground = dark.onBackground.packed()             // neutral variant 90
    @JvmField val darkSurfaceVariant = dark.surfaceVariant.packed()         // neutral variant 30
    @JvmField val darkOnSurfaceVariant = dark.onSurfaceVariant.packed()     // neutral variant 80
    @JvmField val darkInverseOnSurface = dark.inverseOnSurface.packed()     // neutral variant 20
    @JvmField val darkOutline = dark.outline.packed()                       // neutral variant 60
    @JvmField val scrim = dark.scrim.packed()                               // neutral variant 0
    @JvmField val darkSurfaceBright = dark.surfaceBright.packed()           // neutral variant 24
    @JvmField val darkSurfaceContainer = dark.surfaceContainer.packed()     // neutral variant 12
    @JvmField val darkSurfaceContainerHigh = dark.surfaceContainerHigh.packed() // neutral variant 17
    @JvmField val darkSurfaceContainerHighest = dark.surfaceContainerHighest.packed() // neutral variant 22
    @JvmField val darkSurfaceContainerLow = dark.surfaceContainerLow.packed() // neutral variant 10
    @JvmField val darkSurfaceContainerLowest = dark.surfaceContainerLowest.packed() // neutral variant 4
    @JvmField val lightOnPrimary = light.onPrimary.packed()                 // primary 100
    @JvmField val lightSecondary = light.secondary.packed()                 // secondary 40
    @JvmField val lightOnSecondary = light.onSecondary.packed()             // secondary 100
    @JvmField val lightTertiary = light.tertiary.packed()                   // tertiary 40
    @JvmField val lightOnTertiary = light.onTertiary.packed()               // tertiary 100
    @JvmField val lightBackground = light.background.packed()               // neutral variant 98
    @JvmField val lightInverseOnSurface = light.inverseOnSurface.packed()   // neutral variant 95
    @JvmField val lightOutline = light.outline.packed()                     // neutral variant 50
    @JvmField val lightSurfaceContainer = light.surfaceContainer.packed()   // neutral variant 94
    @JvmField val lightSurfaceContainerHigh = light.surfaceContainerHigh.packed() // neutral variant 92
    @JvmField val lightSurfaceContainerLow = light.surfaceContainerLow.packed() // neutral variant 96
    @JvmField val lightSurfaceContainerLowest = light.surfaceContainerLowest.packed() // neutral variant 100
    @JvmField val lightSurfaceDim = light.surfaceDim.packed()               // neutral variant 87

    companion object {
        /** The palette of [context]'s device (API 31+). */
        @JvmStatic
        fun of(context: Context): DynamicPalette =
            DynamicPalette(dynamicDarkColorScheme(context), dynamicLightColorScheme(context))

        private fun Color.packed(): Long = value.toLong()
    }
}
