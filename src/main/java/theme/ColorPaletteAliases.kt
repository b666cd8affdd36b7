package theme

import app.healthconnect.DarkThemeColors
import app.healthconnect.LightThemeColors

/**
 * The dark and light palettes under the names the calorie settings screen reads them by
 * (`if (isSystemInDarkTheme()) DarkColorPalette else LightColorPalette`): the app's
 * DarkThemeColors / LightThemeColors.
 */
val DarkColorPalette: AppPalette get() = DarkThemeColors
val LightColorPalette: AppPalette get() = LightThemeColors

/** Links take the palette's brand colour (ResourceProvider.accent: "buttons, links and highlights"). */
fun AppPalette.linkColor(): androidx.compose.ui.graphics.Color = accent

/** Buttons take the palette's brand colour (ResourceProvider.accent: "buttons, links and highlights"). */
val AppPalette.buttonColor: androidx.compose.ui.graphics.Color get() = accent
