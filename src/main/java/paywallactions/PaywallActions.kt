package paywallactions

/**
 * What the paywall screen's controls report to its host (the paywall fragment or activity): the
 * close button, the legal links, and the subscribe, free-trial and purchase buttons.
 */
interface PaywallActions {
    /** The close button at the top of the paywall. */
    fun onCloseClick()

    /** The terms-of-use link. */
    fun onTermsOfUseClick()

    /** The privacy-policy link. */
    fun onPrivacyPolicyClick()

    /** The subscribe button, with the selected product's store id (null when none is selected). */
    fun onSubscribeClick(productId: String?, isCompact: Boolean)

    /** The button that starts the free trial. */
    fun onFreeTrialClick()

    /** The button that buys the selected product. */
    fun onPurchaseClick()
}
