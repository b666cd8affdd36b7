package main

/**
 * Main data handle taken by PaywallViewModel; the paywall calls nothing on it.
 */
class MainRepository
