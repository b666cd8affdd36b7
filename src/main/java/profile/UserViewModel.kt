package profile

/**
 * The activity-scoped view model that holds the signed-in user (user / currentUser LiveData), as
 * these callers name it: the menu's MenuViewModel, which the other screens also take with
 * hiltViewModel(activity).
 */
typealias UserViewModel = app.menu.MenuViewModel
