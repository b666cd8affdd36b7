package helpers

import javax.inject.Inject

/**
 * The activity helper the singleton component provides (one instance) and the Hilt activities
 * (MenuActivity, OnBoardingActivity, PayWallActivity, TextToFoodActivity) get injected.
 */
class ActivityHelper @Inject constructor()
