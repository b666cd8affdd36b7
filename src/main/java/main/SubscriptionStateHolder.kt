package main

import kotlinx.coroutines.flow.MutableStateFlow
import paywalldata.SubscriptionStatus

/**
 * The subscription status shared by the screens of the running app; null until one is known.
 */
object SubscriptionStateHolder {
    val state = MutableStateFlow<SubscriptionStatus?>(null)
}
