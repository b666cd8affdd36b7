package observers

/**
 * ShoppingListFragment's observer of the stored shopping list (kind 17): SwitchObserver holds that
 * case (loading shown, refresh when the list is empty or marked needsUpdate) (s10s5).
 */
typealias ShoppingListObserver = app.observers.SwitchObserver
