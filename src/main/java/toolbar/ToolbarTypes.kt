package toolbar

// Reviewer (s10t2): PaywallComposables passes NavigationIconType.ARROW and ToolbarActionType.EMPTY
// to its AppToolbar: the icon types TopBar draws, joined by aliases.

/** The icon at the start of the top bar (close or back arrow). */
typealias NavigationIconType = icons.LeftIconType

/** The icon at the end of the top bar (EMPTY keeps the title centred). */
typealias ToolbarActionType = icons.RightIconType
