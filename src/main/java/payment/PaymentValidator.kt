package payment

/**
 * Payment check taken by PaywallViewModel; the paywall calls nothing on it.
 */
class PaymentValidator
