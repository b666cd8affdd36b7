package app.fonts

// Fonts.font(resId) is the Compose Font of a font resource: fonts.FontResources.font does that.
typealias Fonts = fonts.FontResources
