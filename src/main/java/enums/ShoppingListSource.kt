package enums

/** Where the shopping list was opened from, passed as the "SHOPPING_LIST_SOURCE" argument. */
enum class ShoppingListSource(val id: String) {
    UNKNOWN("unknown"),
    SETTINGS("settings"),
}
