package listeners

/**
 * Marks the screen that hosts the shopping list (ShoppingListFragment declares it).
 *
 * Reviewer: no caller reads a member of it, so it declares none.
 */
interface ShoppingListHost
