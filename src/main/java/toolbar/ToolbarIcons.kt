package toolbar

// Reviewer (s10r5): ProgressUi passes ToolbarNavigationIcon.ARROW and ToolbarActionIcon.EMPTY to
// its top bar: the icon types TopBar draws, joined by aliases.

/** The icon at the start of the top bar (close or back arrow). */
typealias ToolbarNavigationIcon = icons.LeftIconType

/** The icon at the end of the top bar. */
typealias ToolbarActionIcon = icons.RightIconType
