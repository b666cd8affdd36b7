/*
 * Turns the fasting toggle off, or re-observes the fasting status, depending on the case index
 * fixed at construction. Case 0 passes the view and fragment to the fragment's static status
 * observer with a false flag. Any other index logs a deactivation event and starts a 300 ms
 * integer animation between the fragment's start and end values. It then sends the user's fast
 * preferences with enabled set to false to the view model and observes the result.
 */
package fasting

import android.animation.ValueAnimator
import android.util.Log
import android.view.View
import analytics.EventLogger
import app.ui.animation2.AnimationUpdateDispatcher
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticMainFragment
import tallaria.voice.MultiAnimatorListener
import app.ui.callbacks.ObserverDispatcher
import utils.deepCopy

class FasticDeactivateAction(val caseIndex: Int, val fragment: FasticMainFragment, val view: View) : () -> Any? {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                FasticMainFragment.observeFastingStatus(view, fragment, false)
            }
            else -> {
                val draletoAnalyticsManager = fragment.getDraletoAnalyticsManager()
                Log.d("logEvent", "---------- fastingDeactivated ==============")
                EventLogger.log(draletoAnalyticsManager.analytics, "fastingDeactivated")

                val animator = ValueAnimator.ofInt(fragment.startValue, fragment.endValue)
                animator.duration = 300
                animator.addUpdateListener(AnimationUpdateDispatcher(fragment, 13))

                animator.addListener(MultiAnimatorListener(fragment, 5))

                animator.start()

                val user = fragment.mUserViewModel!!.deepCopy() as User

                user.preferences!!.fastPreferences!!.enabled = false
                val viewModel = fragment.viewModel
                // The observer is bound to viewLifecycleOwner, so it stops receiving the update
                // result once the fragment's view is destroyed.
                viewModel.updateFastPreferences(user.preferences!!.fastPreferences!!).observe(
                    fragment.viewLifecycleOwner,
                    ObserverDispatcher(fragment, view, 18)
                )
            }
        }
        return Unit
    }
}
