package dispatch

/**
 * Dispatcher source taken by PaywallViewModel (twice); the paywall runs on viewModelScope with Dispatchers.IO and calls nothing on it.
 */
class DispatcherProvider
