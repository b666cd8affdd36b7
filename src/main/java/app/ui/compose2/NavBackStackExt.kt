package app.ui.compose2

import app.navigation.BackStackKey
import app.navigation.NavBackStack

/**
 * Navigates the Navigation 3 back stack to [key]: pushes it on top, so it becomes the shown
 * screen (as ActionDispatcher2 moves the cancellation flow to its next step).
 */
@Suppress("UNCHECKED_CAST")
fun NavBackStack<*>.navigate(key: BackStackKey) {
    (this as NavBackStack<BackStackKey>).push(key)
}
