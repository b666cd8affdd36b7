/*
 * Animator update callback whose mode decides how the two stored objects are cast and used on each
 * frame. Mode 0 rotates the welcome image to the animated value. Mode 1 feeds a capped value into
 * a Rive state-machine input. Modes outside 0 to 3 rotate the shopping-list loading icon while it
 * is visible. The roles of first and second change with the mode, so a caller that passes the
 * wrong types gets a ClassCastException on the first frame.
 */
package onboarding

import ai.AiTallariaFragment
import android.animation.ValueAnimator
import android.view.View
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.WelcomeFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.ShoppingListFragment
import kotlin.jvm.internal.Ref

class OnboardingAnimationListener(
    private val first: Any?,
    private val second: Any?,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val second = this.second
        val first = this.first
        when (mode) {
            0 -> {
                val startValue = first as Ref.FloatRef
                val fragment = second as WelcomeFragment
                val floatValue = animator.animatedValue as Float
                // Any positive frame sets the FloatRef to 0. The rotation below is still applied
                // on every frame, including zero and negative values.
                if (floatValue > 0.0f) {
                    startValue.element = 0.0f
                }
                fragment.binding!!.imageView.rotation = floatValue
            }
            1 -> {
                val fragment = second as AiTallariaFragment
                // The value comes from the animator passed as first, not the one delivering this
                // update, and is capped at 300: 420 becomes 300, and 120 stays 120.
                val min = Math.min((first as ValueAnimator).animatedValue as Float, 300.0f)
                val value = fragment.tallariaViewModel.intensity.value
                // No Rive update happens while intensity has no value or is paused.
                if (value != null && !value.isPaused) {
                    fragment.binding!!.riveView.setNumberState(fragment.stateMachineName, "Intensity", min)
                }
            }
            // Library mode 2 is in OnboardingAnimationListenerPending.kt.
            2 -> throw IllegalArgumentException("OnboardingAnimationListener: kind $mode is in OnboardingAnimationListenerPending.kt")
            // Library mode 3 is in OnboardingAnimationListenerPending.kt.
            3 -> throw IllegalArgumentException("OnboardingAnimationListener: kind $mode is in OnboardingAnimationListenerPending.kt")
            else -> {
                val fragment = first as ShoppingListFragment
                val binding = fragment.binding!!
                // Once the loading layout is no longer visible, the animator held in second is
                // cancelled so that it stops sending frames.
                if (binding.loadingLayout.visibility == View.VISIBLE) {
                    val floatValue = animator.animatedValue as Float
                    val binding1 = fragment.binding!!
                    binding1.loadingIcon.rotation = floatValue
                } else {
                    (second as ValueAnimator).cancel()
                }
            }
        }
    }
}
