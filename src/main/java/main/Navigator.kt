package main

/**
 * Navigation handle taken by PaywallViewModel; the paywall calls nothing on it.
 */
class Navigator
