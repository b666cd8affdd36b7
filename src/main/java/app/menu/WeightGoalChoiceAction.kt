/*
 * Handles the answer to a weight goal prompt. Id 0 keeps the current weight, any other id restarts
 * the diet flow in onboarding, and each confirmed choice is logged as an analytics event.
 */
package app.menu

import android.content.Intent
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity

internal class WeightGoalChoiceAction(private val isConfirmed: Boolean, private val activity: MenuActivity, private val actionId: Int) : () -> Unit {
    override fun invoke() { when (actionId) {
        0 -> {
            // An unconfirmed answer for id 0 does nothing.
            if (isConfirmed) {
                activity.mainViewModel.keepCurrentWeight()
                activity.analyiticManager.trackEvent("goalSelection", "keep my weight")
            }
        }
        else -> {
            if (isConfirmed) {
                val intent = Intent(activity, OnBoardingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP)
                intent.putExtra("isRedoingDiet", true)
                intent.putExtra("ARGS_START_NEW_PHASE", true)
                activity.startActivity(intent)
                activity.analyiticManager.trackEvent("goalSelection", "start new goal")
            } else {
                // Declining a new goal posts true to the paywall message LiveData instead.
                activity.paywallViewModel.messageLiveData.postValue(true)
            }
        }
    } }
}
