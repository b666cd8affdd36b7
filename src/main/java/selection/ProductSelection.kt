package selection

/**
 * The product chosen on a paywall screen; none until the user picks one.
 */
data class ProductSelection(
    val storeId: String? = null
)
