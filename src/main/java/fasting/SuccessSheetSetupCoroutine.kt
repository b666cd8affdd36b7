/*
 * Starts the success sheet sequence by attaching the mode-0 animation listener to the Lottie view
 * and playing it. A wrapper returns a coroutine block that runs the same setup.
 */
package fasting

import android.animation.ValueAnimator
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.SuccessFastingBottomSheet

fun successSheetSetupCoroutine(sheet: SuccessFastingBottomSheet) {
    sheet.binding!!.lottieAnimation.addAnimatorListener(FastingSuccessAnimationListener(sheet, 0))

    sheet.binding!!.lottieAnimation.addAnimatorUpdateListener(
        ValueAnimator.AnimatorUpdateListener { },
    )

    // A repeat count of zero means a single play, so the end callback that starts the animation
    // chain fires once.
    sheet.binding!!.lottieAnimation.repeatCount = 0
    sheet.binding!!.lottieAnimation.playAnimation()
}

fun SuccessSheetSetupCoroutine(sheet: SuccessFastingBottomSheet, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { successSheetSetupCoroutine(sheet) }
