package clock

/**
 * Clock taken by PaywallViewModel; the paywall reads the time through Date() and calls nothing on it.
 */
class ClockService
