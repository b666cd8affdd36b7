package app.payments

/**
 * InitPaymentsUseCase names the screen that starts billing set-up CompareViewHolder: it is the
 * same origin enum as BillingSetupParams (ONBOARDING, LOGIN, MENU_ACTIVITY, PAYWALL, PROFILE).
 */
typealias CompareViewHolder = BillingSetupParams
