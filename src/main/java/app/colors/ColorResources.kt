package app.colors

/** colors.ColorResources, under the package these composables import it from. */
typealias ColorResources = colors.ColorResources
