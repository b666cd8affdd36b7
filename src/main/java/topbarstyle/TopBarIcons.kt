package topbarstyle

// Reviewer (s10r5): PaywallCancellationScreen passes TopBarNavigationIcon.ARROW and
// TopBarActionIcon.EMPTY to its top bar: the icon types toolbar.TopBar draws, joined by aliases.

/** The icon at the start of the top bar (close or back arrow). */
typealias TopBarNavigationIcon = icons.LeftIconType

/** The icon at the end of the top bar. */
typealias TopBarActionIcon = icons.RightIconType
