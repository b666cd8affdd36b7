package datastore

/**
 * Key-value store handle taken by PaywallViewModel; the paywall calls nothing on it.
 */
class DataStoreManager
