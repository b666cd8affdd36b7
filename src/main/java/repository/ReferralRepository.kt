package repository

/**
 * Referral data handle taken by PaywallViewModel; the paywall calls nothing on it.
 */
class ReferralRepository
