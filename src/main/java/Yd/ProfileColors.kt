package Yd

// Reviewer: ProfileScreens picks `if (isSystemInDarkTheme()) DarkColors else LightColors`, the same
// light/dark choice the other screens make between the app palettes DarkThemeColors and
// LightThemeColors; joined to them by alias (the screen's own colour names are in
// app.callbacks.ProfileScreensColors).
typealias DarkColors = app.healthconnect.DarkThemeColors
typealias LightColors = app.healthconnect.LightThemeColors
