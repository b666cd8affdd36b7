package app.payments

/** The screen that sets billing up for the paywall (initializeWithDefaults' origin). */
enum class BillingSetupParams {
    MENU_ACTIVITY,
    ONBOARDING,
    PAYWALL,
    PROFILE,
    TRACK_CALORIES_TUTORIAL
}
