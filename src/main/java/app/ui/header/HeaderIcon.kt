package app.ui.header

/** The header icon enum under the package the recipe screens import. */
typealias HeaderIcon = icons.HeaderIcon
