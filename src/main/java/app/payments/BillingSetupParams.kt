package app.payments

/** The screen that sets billing up for the paywall (initializeWithDefaults' origin). */
enum class BillingSetupParams {
    MENU_ACTIVITY,
    ONBOARDING,
    PAYWALL,
    PROFILE,
    /** Sign-in of an existing account (InitPaymentsUseCase stores a local purchase from it). */
    LOGIN,
    TRACK_CALORIES_TUTORIAL
}
