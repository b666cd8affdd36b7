package app.mealplan

/**
 * A back-press callback that keeps the user on the screen: while enabled it takes the back press
 * and does nothing with it. The paywall screens that must be left through their own buttons
 * (referral code kind 7, restore meal plan setup kind 8, subscription expired kind 9) register it.
 */
class OnBackPressedCallback(enabled: Boolean, val kind: Int) : androidx.activity.OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        // The back press is consumed; the screen stays.
    }
}
