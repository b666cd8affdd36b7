package paywalldata

/**
 * A new purchase, or a change of the current subscription (upgrade or downgrade).
 */
enum class PurchaseActionType {
    PURCHASE_NEW,
    UPGRADE_DOWNGRADE
}
