package navcore

/**
 * A navigation action with no arguments, as FastingMainClickListener builds it from an action id
 * and hands it to NavController.navigate: the navigation library's ActionOnlyNavDirections.
 */
typealias SimpleNavAction = androidx.navigation.ActionOnlyNavDirections
