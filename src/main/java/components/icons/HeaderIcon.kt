package components.icons

/** The header icon enum under the package the notes sheet imports. */
typealias HeaderIcon = icons.HeaderIcon
