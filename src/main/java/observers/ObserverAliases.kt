package observers

/**
 * ShoppingListFragment's observer of the stored shopping list (kind 17): SwitchObserver holds that
 * case (loading shown, refresh when the list is empty or marked needsUpdate) (s10s5).
 */
typealias ShoppingListObserver = app.observers.SwitchObserver

/**
 * ConfirmYourIdentityFragment's observer of the menu's shared data (kind 20): FragmentObserver
 * holds that case (clears the verification code, logs the screen, sets up views and listeners).
 */
typealias SharedDataObserver = adapters.FragmentObserver
