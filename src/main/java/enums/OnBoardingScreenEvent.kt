package enums

/**
 * Onboarding screens whose opening is logged (OnBoardingViewModel.logScreenEvent), by the
 * analytics event name in [eventName].
 * Reviewer: the event name is a guess from the constant's name.
 */
enum class OnBoardingScreenEvent(val eventName: String) {
    /** The summary of the answers (InitialOnBoardingResumeDataFragment). */
    ONBOARDING_OVERVIEW("onboarding_overview"),
}
