package payment

/**
 * Payment data handle taken by PaywallViewModel; the paywall calls nothing on it.
 */
class PaymentRepository
