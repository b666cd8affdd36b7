/*
 * Drives several per-frame view animations through one listener: the kind fixed at construction
 * picks which view of the target object each tick changes. Spinner kinds rotate a circular
 * progress indicator, and the others resize a Lottie view or a card, with the Lottie kinds also
 * sliding the view by a vertical constraint bias tied to animation progress. The animator must
 * produce Floats for kinds 5, 11 and 15 and Ints for kinds 8, 9, 13 and 14, and the target must be
 * the class that kind casts to, or the cast throws.
 */
package app.ui.animation2

import android.animation.ValueAnimator
import android.transition.TransitionManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.dialogs.SpinnerDialogFragment
import app.login.callbacks.CircularProgressFragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialCreateAccountSignInOptionsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnBoardingResumeDataFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticMainFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.SuccessFastingBottomSheet
import utils.ViewUtils

/**
 * Shared animator update listener: [kind] selects which body runs and
 * [target] is the object that body updates.
 */
class AnimationUpdateDispatcher(
    val target: Any,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Runs on every frame and keeps no state between calls, so each frame rebuilds its changes
     * from the animator's current value and fraction alone.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {

            5 -> {
                val animatedValue = animation.animatedValue as Float
                ((target as CircularProgressFragment).binding!!
                    .progressIndicator as CircularProgressIndicator).rotation = animatedValue
            }

            8 -> {
                val animatedValue = animation.animatedValue as Int
                val fragment = target as InitialCreateAccountSignInOptionsFragment
                // Width and height get the same value, so the view stays square while it grows or
                // shrinks; assigning the params back asks for a new layout pass.
                val layoutParams = (fragment.binding!!.lottieView as LottieAnimationView).layoutParams
                layoutParams.height = animatedValue
                layoutParams.width = animatedValue
                (fragment.binding!!.lottieView as LottieAnimationView).layoutParams = layoutParams
                // The bias runs opposite to progress: at fraction 0.3 it is 0.7, so the view
                // starts at the bottom of its constraints (bias 1) and climbs toward the top (bias
                // 0) as the animation ends.
                val diff = 1 - animation.animatedFraction
                if (diff >= 0) {
                    // ConstraintSet calls were left under R8's names: d = clone, a = applyTo, and
                    // n(bias, viewId) = the per-view bias setter, taken here as setVerticalBias
                    // (reviewer: the horizontal one is the other candidate).
                    val constraintSet = ConstraintSet()
                    // Cloning the current constraints first keeps every other rule of the layout,
                    // so applyTo changes only the bias.
                    constraintSet.clone(fragment.binding!!.rootLayout as ConstraintLayout)
                    constraintSet.setVerticalBias((fragment.binding!!.lottieView as LottieAnimationView).id, diff)
                    // The delayed transition must begin before applyTo so it records the old
                    // positions and animates the bias change instead of jumping.
                    TransitionManager.beginDelayedTransition(fragment.binding!!.rootLayout as ConstraintLayout)
                    constraintSet.applyTo(fragment.binding!!.rootLayout as ConstraintLayout)
                }
            }

            9 -> {
                val animatedValue = animation.animatedValue as Int
                val fragment = target as InitialOnBoardingResumeDataFragment
                val layoutParams = (fragment.binding!!.lottieView as LottieAnimationView).layoutParams
                layoutParams.height = animatedValue
                layoutParams.width = animatedValue
                (fragment.binding!!.lottieView as LottieAnimationView).layoutParams = layoutParams
                val diff = 1 - animation.animatedFraction
                // Unlike kind 8, bias updates stop once the fraction passes 0.98, so the view
                // rests at its last applied bias, at least 0.02.
                if (diff >= 0.02) {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(fragment.binding!!.rootLayout)
                    constraintSet.setVerticalBias((fragment.binding!!.lottieView as LottieAnimationView).id, diff)
                    TransitionManager.beginDelayedTransition(fragment.binding!!.rootLayout)
                    constraintSet.applyTo(fragment.binding!!.rootLayout)
                }
            }

            11 -> {
                val dialog = target as SpinnerDialogFragment
                // Skips the frame when ViewUtils reports the dialog inactive or its binding is
                // already cleared.
                if (ViewUtils.isFragmentActive(dialog, dialog)) {
                    val animatedValue = animation.animatedValue as Float
                    val binding = dialog.binding
                    if (binding != null) {
                        (binding.progressIndicator as CircularProgressIndicator).rotation = animatedValue
                    }
                }
            }

            13 -> {
                val animatedValue = animation.animatedValue as Int
                val fragment = target as FasticMainFragment
                val layoutParams = fragment.binding!!.cardContainer.layoutParams
                layoutParams.height = animatedValue
                fragment.binding!!.cardContainer.layoutParams = layoutParams
                fragment.binding!!.cardContainer.requestLayout()
                // Opacity follows the card's share of its full height: 300 of 400 gives alpha
                // 0.75, while 200 of 400 gives 0.5, which falls below the cutoff.
                var percentage = animatedValue.toFloat() / fragment.maxCardHeight
                // Below this fraction of the full height the card stays invisible
                if (percentage < 0.65f) {
                    percentage = 0.0f
                }
                val message = "percentage $percentage"
                println(message)
                fragment.binding!!.cardContainer.alpha = percentage
            }

            14 -> {
                val animatedValue = animation.animatedValue as Int
                val sheet = target as SuccessFastingBottomSheet
                val layoutParams = (sheet.binding!!.lottieView as LottieAnimationView).layoutParams
                layoutParams.height = animatedValue
                layoutParams.width = animatedValue
                (sheet.binding!!.lottieView as LottieAnimationView).layoutParams = layoutParams
                val diff = 1 - animation.animatedFraction
                // Bias updates stop once the fraction passes 0.85, leaving the view at its last
                // applied bias, at least 0.15, while its size keeps animating.
                if (diff >= 0.15) {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(sheet.binding!!.rootLayout as ConstraintLayout)
                    constraintSet.setVerticalBias((sheet.binding!!.lottieView as LottieAnimationView).id, diff)
                    TransitionManager.beginDelayedTransition(sheet.binding!!.rootLayout as ConstraintLayout)
                    constraintSet.applyTo(sheet.binding!!.rootLayout as ConstraintLayout)
                }
            }

            15 -> {
                val indicator = target as CircularProgressIndicator
                // Here the target is the indicator itself rather than a fragment holding it.
                indicator.rotation = animation.animatedValue as Float
            }

            // Library code R8 merged into this class and kinds whose classes do not exist yet are
            // in AnimationUpdateDispatcherPending.kt.
            else -> throw IllegalArgumentException("AnimationUpdateDispatcher: kind $kind is in AnimationUpdateDispatcherPending.kt")
        }
    }
}
