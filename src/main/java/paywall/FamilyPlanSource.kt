package paywall

/** Where the family-plan sheet was opened from; passed as the FamilyPlanBottomSheetSource extra. */
enum class FamilyPlanSource {
    ONBOARDING,
    MENU_ACTIVITY,
    CHANGE_SUBSCRIPTION,
    REACTIVATE_SUBSCRIPTION,
    PAYWALL,
}
