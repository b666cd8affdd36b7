/*
 * Routes the user after the losing-benefits paywall in two LiveData stages. A kind-0 instance
 * ignores the emitted value and subscribes a kind-1 instance to the current plan record on the
 * view lifecycle owner. When that record emits, the kind-1 instance opens onboarding with the
 * planner-tutorial flag or opens the menu as a fresh task.
 */
package paywall

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PaywallLosingBenefitsFragment
import java.util.Date

class PlanRecordObserver(
    private val fragment: PaywallLosingBenefitsFragment,
    private val kind: Int,
) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (kind) {
            0 -> {
                fragment.mPlanViewmodel.getCurrentRecord(Date()).observe(
                    fragment.viewLifecycleOwner,
                    PlanRecordObserver(fragment, 1)
                )
            }
            else -> {
                println("============ VALIDATE CURRENT DAILY RECORD IS CREATED ==========")
                // Unlike the other branches, trackCalories users reach the tutorial without the
                // activity being finished; a null mUserViewModel falls to the else branch.
                if (fragment.mUserViewModel?.useCase == "trackCalories") {
                    val intent = Intent(fragment.requireContext(), OnBoardingActivity::class.java)
                    intent.putExtra("ARGS_IS_FORCING_GO_TO_PLANNER_TUTORIAL", true)
                    fragment.startActivity(intent)
                } else {
                    // The preference must return exactly true, null counting as false, and
                    // lazyCallback must hold a Boolean false or the cast throws.
                    if (fragment.mSharedPreferences.shouldShowPlannerTutorial() == true && !(fragment.lazyCallback.value as Boolean)) {
                        val intent = Intent(fragment.requireContext(), OnBoardingActivity::class.java)
                        intent.putExtra("ARGS_IS_FORCING_GO_TO_PLANNER_TUTORIAL", true)
                        fragment.startActivity(intent)
                    } else {
                        val intent = Intent(fragment.requireContext(), MenuActivity::class.java)
                        // Clearing the task makes the menu the only activity left; the result is
                        // set before finishing, and both calls are skipped when the fragment has
                        // no activity.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        fragment.startActivity(intent)
                        fragment.activity?.setResult(Activity.RESULT_OK)
                        fragment.activity?.finish()
                    }
                }
            }
        }
    }
}
