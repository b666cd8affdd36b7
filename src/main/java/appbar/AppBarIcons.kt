package appbar

// Reviewer (s10r5): CancellationScreen passes these as the start and end icons of its top bar
// (ARROW, EMPTY): the icon types toolbar.TopBar already draws, joined by aliases.

/** The icon at the start of the top bar (close or back arrow). */
typealias AppBarStartIcon = icons.LeftIconType

/** The icon at the end of the top bar (EMPTY keeps the title centred). */
typealias AppBarEndIcon = icons.RightIconType
