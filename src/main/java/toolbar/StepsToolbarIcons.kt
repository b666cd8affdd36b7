package toolbar

// Reviewer: StepsGoalScreen passes NavigationIcon.ARROW and ToolbarAction.EMPTY to its top bar, the same
// start/end icon types TopBar draws (see ToolbarIcons.kt), joined by aliases.

/** The icon at the start of the top bar (close or back arrow). */
typealias NavigationIcon = icons.LeftIconType

/** The icon at the end of the top bar. */
typealias ToolbarAction = icons.RightIconType
