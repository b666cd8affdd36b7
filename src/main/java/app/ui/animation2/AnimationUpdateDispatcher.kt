package app.ui.animation2

import android.animation.ValueAnimator
import android.transition.TransitionManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import animator.ProgressAnimator
import app.dialogs.SpinnerDialogFragment
import app.login.callbacks.CircularProgressFragment
import app.rive.runtime.kotlin.RiveAnimationView
import appearance.AlphaAnimatedView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialCreateAccountSignInOptionsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnBoardingResumeDataFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticMainFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.SuccessFastingBottomSheet
import customprogress.CustomProgressView
import drawable.FadeDrawable
import flash.ScreenFlashView
import fragments.FragmentChecks
import logging.DebugLog
import progress.ProgressView
import tallaria.voice.TallariaVoiceDialog
import ui.bottomsheet.LottieFragment

/**
 * Shared animator update listener: [kind] selects which body runs and
 * [target] is the object that body updates.
 */
class AnimationUpdateDispatcher(
    val target: Any,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Each kind casts target and animatedValue to fixed types, so a mismatched pairing throws
     * ClassCastException on the first frame.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {

            0 -> {
                val component = target as AllSetupFragmentComponent
                // A null mode counts as AUTOMATIC. Only ENABLED invalidates; every other mode
                // pushes the animator's current value to progressLayer.
                when (component.mode ?: AnimationState.AUTOMATIC) {
                    AnimationState.ENABLED -> component.invalidateSelf()
                    else -> component.progressLayer?.applyProgress(component.valueAnimator.currentValue())
                }
            }

            1 -> {
                // Kinds 1, 3, 4, 5, 7, 10, 12, 15 and the default need a Float-valued animator.
                val animatedValue = animation.animatedValue as Float
                val layout = target as ClippableRoundedCornerLayout
                layout.a(
                    layout.getLeft(), layout.getTop(),
                    layout.getRight(), layout.getBottom(),
                    animatedValue
                )
            }

            2 -> {
                val tallariaDialog = target as TallariaVoiceDialog
                val animatedValue = tallariaDialog.amplitudeAnimator
                // A missing amplitude animator, or a non-Float value, skips this frame without
                // touching the view.
                val floatValue = animatedValue?.animatedValue as? Float
                if (floatValue != null) {
                    (tallariaDialog.binding!!.riveAnimationView as RiveAnimationView).setNumberState(
                        tallariaDialog.stateMachineName,
                        "Intensity",
                        floatValue
                    )
                    // Recorded only after the "Intensity" input has been set.
                    tallariaDialog.animationProgress = floatValue
                }
            }

            3 -> {
                val animatedValue = animation.animatedValue as Float
                (target as ProgressView).setProgress(animatedValue)
            }

            4 -> {
                val animatedValue = animation.animatedValue as Float
                (target as ProgressAnimator).applyAnimatedValue(animatedValue)
            }

            5 -> {
                val animatedValue = animation.animatedValue as Float
                ((target as CircularProgressFragment).binding!!
                    .progressIndicator as CircularProgressIndicator).rotation = animatedValue
            }

            6 -> {
                // Kinds 6, 8, 9, 13 and 14 need an Int-valued animator, since the value becomes a
                // pixel size.
                val animatedValue = animation.animatedValue as Int
                val fragment = target as LottieFragment
                // The params are reassigned after editing so the view picks up the new square
                // size.
                val layoutParams = (fragment.binding!!.lottieView as LottieAnimationView).layoutParams
                layoutParams.height = animatedValue
                layoutParams.width = animatedValue
                (fragment.binding!!.lottieView as LottieAnimationView).layoutParams = layoutParams
                (fragment.binding!!.lottieView as LottieAnimationView).requestLayout()
            }

            7 -> {
                val animatedValue = animation.animatedValue as Float
                (target as AlphaAnimatedView).animatedView.alpha = animatedValue
            }

            8 -> {
                val animatedValue = animation.animatedValue as Int
                val fragment = target as InitialCreateAccountSignInOptionsFragment
                val layoutParams = (fragment.binding!!.lottieView as LottieAnimationView).layoutParams
                layoutParams.height = animatedValue
                layoutParams.width = animatedValue
                (fragment.binding!!.lottieView as LottieAnimationView).layoutParams = layoutParams
                // For example, fraction 0.25 gives diff 0.75, so diff shrinks as the animation
                // runs.
                val diff = 1 - animation.animatedFraction
                // The thresholds differ by kind: 0 here, 0.02 in kind 9 and 0.15 in kind 14. In
                // kind 14 the constraint update stops once the fraction passes 0.85.
                if (diff >= 0) {
                    val constraintSet = ConstraintSet()
                    constraintSet.d(fragment.binding!!.rootLayout as ConstraintLayout)
                    constraintSet.n(diff, (fragment.binding!!.lottieView as LottieAnimationView).id)
                    // The delayed transition records the current layout, so it has to begin before
                    // the root layout is changed in this frame.
                    TransitionManager.beginDelayedTransition(fragment.binding!!.rootLayout as ConstraintLayout)
                    constraintSet.a(fragment.binding!!.rootLayout as ConstraintLayout)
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
                if (diff >= 0.02) {
                    val constraintSet = ConstraintSet()
                    constraintSet.d(fragment.binding!!.rootLayout)
                    constraintSet.n(diff, (fragment.binding!!.lottieView as LottieAnimationView).id)
                    TransitionManager.beginDelayedTransition(fragment.binding!!.rootLayout)
                    constraintSet.a(fragment.binding!!.rootLayout)
                }
            }

            10 -> {
                val view = target as ScreenFlashView
                DebugLog.debug("ScreenFlashView", "animateToFullOpacity: value = ${animation.animatedValue as Float}")
                view.alpha = animation.animatedValue as Float
            }

            11 -> {
                val dialog = target as SpinnerDialogFragment
                // The binding is only touched while the dialog is active, and it is still
                // null-checked.
                if (FragmentChecks.isActive(dialog, dialog)) {
                    val animatedValue = animation.animatedValue as Float
                    val binding = dialog.binding
                    if (binding != null) {
                        (binding.progressIndicator as CircularProgressIndicator).rotation = animatedValue
                    }
                }
            }

            12 -> {
                val animatedValue = animation.animatedValue as Float
                val view = target as CustomProgressView
                view.progressValue = animatedValue
                // Only dirtyRect is redrawn, not the whole view.
                view.invalidate(view.dirtyRect)
            }

            13 -> {
                val animatedValue = animation.animatedValue as Int
                val fragment = target as FasticMainFragment
                val layoutParams = fragment.binding!!.cardContainer.layoutParams
                layoutParams.height = animatedValue
                fragment.binding!!.cardContainer.layoutParams = layoutParams
                fragment.binding!!.cardContainer.requestLayout()
                // Height as a share of the full card, for example 130 / 200 = 0.65.
                var percentage = animatedValue.toFloat() / fragment.maxCardHeight
                // Below this fraction of the full height the card stays invisible
                if (percentage < 0.65f) {
                    percentage = 0.0f
                }
                val message = "percentage $percentage"
                println(message)
                // Alpha jumps from 0 straight to 0.65 at the threshold and then follows the height
                // up to 1.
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
                if (diff >= 0.15) {
                    val constraintSet = ConstraintSet()
                    constraintSet.d(sheet.binding!!.rootLayout as ConstraintLayout)
                    constraintSet.n(diff, (sheet.binding!!.lottieView as LottieAnimationView).id)
                    TransitionManager.beginDelayedTransition(sheet.binding!!.rootLayout as ConstraintLayout)
                    constraintSet.a(sheet.binding!!.rootLayout as ConstraintLayout)
                }
            }

            15 -> {
                val indicator = target as CircularProgressIndicator
                indicator.rotation = animation.animatedValue as Float
            }

            else -> {
                val animatedValue = animation.animatedValue as Float
                val fadeDrawable = target as FadeDrawable
                // Paint alpha takes 0..255 and the value is truncated, so 0.5 gives 127. Opacity
                // keeps the unscaled fraction.
                fadeDrawable.paint.setAlpha((animatedValue * 255).toInt())
                fadeDrawable.opacity = animatedValue
            }
        }
    }
}
