package constants

/** The onboarding steps in the order they are shown; key is the name stored and logged for a step. */
enum class OnBoardingStepEnum(val key: String) {
    FIRST_OPEN("first_open"),
    ONBOARDING_GOAL("onboarding_goal"),
    ONBOARDING_INFO("onboarding_info"),
    ONBOARDING_PHYSICAL_ACTIVITY("onboarding_physical_activity"),
    ONBOARDING_STRENGTH_TRAINING("onboarding_strength_training"),
    ONBOARDING_FOODS("onboarding_foods"),
    ONBOARDING_TARGET_WEIGHT("onboarding_target_weight"),
    ONBOARDING_CREATE_ACCOUNT("onboarding_create_account"),
    // The paywall closing onboarding (PayWallFragment); the key follows the others (guess).
    ONBOARDING_PAYWALL("onboarding_paywall")
}
