package app.healthconnect2

/**
 * Paywall sharing dependency InitPaymentsUseCase is built with; it calls nothing on it, so it is
 * only held. (paywall.CreateFamilyPlan also casts a repository to it and asks it for the family
 * plan: not served here, its use shows nothing of what it returns.)
 */
class PaywallShareHelper
