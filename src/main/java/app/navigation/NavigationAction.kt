package app.navigation

import androidx.navigation.ActionOnlyNavDirections

/** Navigation to a nav-graph action id with no arguments (callers pass R.id.action_...). */
typealias NavigationAction = ActionOnlyNavDirections
