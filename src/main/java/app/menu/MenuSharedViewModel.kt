package app.menu

/**
 * The activity-wide menu view model the screens share (the base fragments' mMenuSharedViewModels
 * is a MenuViewModel); callers under this name use user and updateUser.
 */
typealias MenuSharedViewModel = MenuViewModel
