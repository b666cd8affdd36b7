package menu

/**
 * The activity-wide menu view model the screens share: the base fragments and sheets hold it as
 * mMenuSharedViewModels (typed MenuViewModel), and its users here read user, updateUser and
 * menuState, which MenuViewModel has.
 */
typealias MenuSharedViewModel = app.menu.MenuViewModel
