package theme

import app.healthconnect.ResourceProvider

/** The app's colour palette (LightThemeColors / DarkThemeColors), as the screens of this package name it. */
typealias AppColors = ResourceProvider
