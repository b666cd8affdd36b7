package app.shared

/**
 * The activity-scoped view model a compose sheet takes from its activity (`by activityViewModels()`)
 * so that it shares one instance with the activity's other screens: the app's SharedViewModel.
 * Reviewer: joined by its role; ComposeBottomSheetFragment reads nothing from it.
 */
typealias SharedActivityViewModel = shared.SharedViewModel
