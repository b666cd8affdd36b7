package listeners

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * Told when the user the shopping list was built for changes (ShoppingListFragment calls
 * onUserChanged with its current user once the list is loaded).
 */
fun interface PlanChangeListener {
    fun onUserChanged(user: User)
}
