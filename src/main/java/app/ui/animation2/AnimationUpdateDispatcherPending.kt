/*
 * Cases of app.ui.animation2.AnimationUpdateDispatcher that are not in the build yet, moved here
 * verbatim so that AnimationUpdateDispatcher itself compiles. Library code R8 merged into the class
 * (the build uses the real library for it): kinds 0 (Lottie's LottieDrawable progress update), 1
 * (material ClippableRoundedCornerLayout corner animation) and 10 (CameraX ScreenFlashView
 * animateToFullOpacity). Kinds waiting on classes that exist nowhere: 3 ProgressView, 4
 * ProgressAnimator, 6 ui.bottomsheet.LottieFragment, 7 AlphaAnimatedView, 12 CustomProgressView and
 * the else branch (FadeDrawable); kind 2 (TallariaVoiceDialog) needs Rive's RiveAnimationView, which is
 * not on the build's classpath.
 */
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
// Reviewer (s10m2): kind 0 is LottieDrawable's update; its AUTOMATIC/ENABLED mode is Lottie's AsyncUpdates.
import com.airbnb.lottie.AsyncUpdates as AnimationState
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialCreateAccountSignInOptionsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnBoardingResumeDataFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticMainFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.SuccessFastingBottomSheet
import customprogress.CustomProgressView
import drawable.FadeDrawable
import androidx.camera.view.ScreenFlashView
import fragments.FragmentChecks
import logging.DebugLog
import progress.ProgressView
import tallaria.voice.TallariaVoiceDialog
import ui.bottomsheet.LottieFragment

/**
 * Shared animator update listener: [kind] selects which body runs and
 * [target] is the object that body updates.
 */
class AnimationUpdateDispatcherPending(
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
                    (tallariaDialog.binding!!.riveView as RiveAnimationView).setNumberState(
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

            10 -> {
                val view = target as ScreenFlashView
                DebugLog.debug("ScreenFlashView", "animateToFullOpacity: value = ${animation.animatedValue as Float}")
                view.alpha = animation.animatedValue as Float
            }

            12 -> {
                val animatedValue = animation.animatedValue as Float
                val view = target as CustomProgressView
                view.progressValue = animatedValue
                // Only dirtyRect is redrawn, not the whole view.
                view.invalidate(view.dirtyRect)
            }

            else -> {
                val animatedValue = animation.animatedValue as Float
                val fadeDrawable = target as FadeDrawable
                // Paint alpha takes 0..255 and the value is truncated, so 0.5 gives 127. Opacity
                // keeps the unscaled fraction.
                fadeDrawable.paint.setAlpha((animatedValue * 255).toInt())
                fadeDrawable.opacity = animatedValue
            }        }
    }
}
