package subscription

/**
 * Told once SubscriptionRepository.initialize has asked the store: whether the user is premium.
 */
fun interface InitializationListener {
    fun onInitialized(isPremium: Boolean)
}
