package theme

import app.healthconnect.DarkThemeColors
import app.healthconnect.LightThemeColors
import app.healthconnect.ResourceProvider

/** The app's colour palette under the name the weight and reminder sheets use (ResourceProvider). */
typealias AppPalette = ResourceProvider

/** The light-theme palette (LightThemeColors), read as `LightPalette.instance` or `LightPalette.colors`. */
object LightPalette {
    val instance: AppPalette get() = LightThemeColors
    val colors: AppPalette get() = LightThemeColors
    /** The light palette's brand colour. */
    val accent get() = LightThemeColors.accent
}

/** The dark-theme palette (DarkThemeColors), read as `DarkPalette.instance` or `DarkPalette.colors`. */
object DarkPalette {
    val instance: AppPalette get() = DarkThemeColors
    val colors: AppPalette get() = DarkThemeColors
    val accent get() = DarkThemeColors.accent
}
