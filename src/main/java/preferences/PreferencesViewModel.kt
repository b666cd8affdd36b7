package preferences

/**
 * The activity-scoped view model ProgressUi reads the signed-in user from (its `user` LiveData),
 * taken with hiltViewModel(activity): the menu's MenuViewModel, as user.UserViewModel names it
 * for the other photo screens.
 */
typealias PreferencesViewModel = app.menu.MenuViewModel
