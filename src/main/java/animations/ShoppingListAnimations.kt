package animations

/**
 * ShoppingListFragment's loading-icon spin (kind 4): OnboardingAnimationListener's last case turns
 * the icon while the loading layout shows and cancels the animator once it is hidden (s10s5).
 */
typealias RotationUpdateListener = onboarding.OnboardingAnimationListener
