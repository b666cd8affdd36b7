/*
 * Routes the user after the offer-after-paywall screen in two LiveData stages. A kind-0 instance
 * ignores the emitted value and subscribes a kind-1 instance to the current plan record. When that
 * record emits, the kind-1 instance opens onboarding with the planner-tutorial flag, or clears the
 * task and opens the menu. Both stages observe on the fragment's view lifecycle owner, so they
 * stop when the view is destroyed.
 */
package paywall

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import base.ActivityRef
import com.facebook.appevents.g_2
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.OfferAfterPaywallFragment
import java.util.Date

class OfferAfterPaywallObserver(
    private val fragment: OfferAfterPaywallFragment,
    private val activity: ActivityRef?,
    private val kind: Int,
) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (kind) {
            0 -> {
                // Each emission reaching a kind-0 instance registers one more kind-1 observer,
                // with the date taken when that emission arrives.
                fragment.mPlanViewmodel.getCurrentRecord(Date()).observe(
                    fragment.viewLifecycleOwner,
                    OfferAfterPaywallObserver(fragment, activity, 1)
                )
            }
            else -> {
                println("============ VALIDATE CURRENT DAILY RECORD IS CREATED ==========")
                // A null mUserViewModel compares unequal here and falls to the else branch;
                // trackCalories users always get the tutorial and the activity is finished.
                if (fragment.mUserViewModel?.useCase == "trackCalories") {
                    val intent = Intent(fragment.requireContext(), OnBoardingActivity::class.java)
                    intent.putExtra("ARGS_IS_FORCING_GO_TO_PLANNER_TUTORIAL", true)
                    fragment.startActivity(intent)
                    activity?.finish()
                } else {
                    // The tutorial opens only when the preference returns exactly true and
                    // offerSource is false; offerSource must hold a Boolean or the cast throws,
                    // and this branch leaves the activity open.
                    if (fragment.mSharedPreferences.shouldShowPlannerTutorial() == true && !(fragment.offerSource.value as Boolean)) {
                        val intent = Intent(fragment.requireContext(), OnBoardingActivity::class.java)
                        intent.putExtra("ARGS_IS_FORCING_GO_TO_PLANNER_TUTORIAL", true)
                        fragment.startActivity(intent)
                    } else {
                        val intent = Intent(fragment.requireContext(), MenuActivity::class.java)
                        // NEW_TASK with CLEAR_TASK drops the existing back stack so the menu
                        // becomes the task root; RESULT_OK is set before the activity finishes.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        fragment.startActivity(intent)
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                    }
                }
            }
        }
    }
}
