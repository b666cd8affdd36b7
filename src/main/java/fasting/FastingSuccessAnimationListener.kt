/*
 * Chains the success sheet's animations. When the mode-0 listener sees the animation end, it fades
 * out the message and starts a 500 ms int animator. That animator carries a mode-1 instance of
 * this listener, which launches the layout coroutine in the sheet's lifecycle scope.
 */
package fasting

import android.animation.Animator
import android.animation.ValueAnimator
import androidx.lifecycle.lifecycleScope
import app.ui.animation2.AnimationUpdateDispatcher
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.SuccessFastingBottomSheet
import extensions.animateOut
import extensions.dpToPx
import kotlinx.coroutines.launch

// mode 0 listens to the Lottie animation, any other mode to the follow-up resize animation
class FastingSuccessAnimationListener(
    private val sheet: SuccessFastingBottomSheet,
    private val mode: Int,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        when (mode) {
            0 -> {
                println("aNIMATIONENDDD")
                sheet.binding!!.messageView.animateOut(200L)
                // Animates from 180 dp to 40 dp, converted to pixels, and hands each frame's value
                // to AnimationUpdateDispatcher together with the sheet and 14.
                val alphaAnimator = ValueAnimator.ofInt(180f.dpToPx, 40f.dpToPx)
                alphaAnimator.addUpdateListener(AnimationUpdateDispatcher(sheet, 14))
                alphaAnimator.addListener(FastingSuccessAnimationListener(sheet, 1))
                alphaAnimator.duration = 500
                alphaAnimator.start()
            }

            else -> {
                sheet.lifecycleScope.launch {
                    successSheetLayoutCoroutine(sheet)
                }
            }
        }
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
