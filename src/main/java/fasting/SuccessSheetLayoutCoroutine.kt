/*
 * After a 200 ms pause, re-anchors the content under the Lottie view with an animated constraint
 * change, then shows and animates in the content and message.
 */
package fasting

import android.transition.TransitionManager
import androidx.constraintlayout.widget.ConstraintSet
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.SuccessFastingBottomSheet
import extensions.animateIn
import extensions.dpToPx
import extensions.setVisible
import kotlinx.coroutines.delay

suspend fun successSheetLayoutCoroutine(sheet: SuccessFastingBottomSheet) {
    delay(200)
    val set = ConstraintSet()

    set.clone(sheet.binding!!.constraintLayout)

    // Attach the content below the animation
    set.clear(sheet.binding!!.contentLayout.id, 3)
    // Sides 3 and 4 are ConstraintSet.TOP and BOTTOM, so the content's top is tied to the
    // animation's bottom.
    set.connect(sheet.binding!!.contentLayout.id, 3, sheet.binding!!.lottieAnimation.id, 4)

    set.getConstraint(sheet.binding!!.contentLayout.id).layout.topMargin = 28.dpToPx

    // This must run before applyTo, so that the constraint change animates instead of jumping.
    TransitionManager.beginDelayedTransition(sheet.binding!!.constraintLayout)
    set.applyTo(sheet.binding!!.constraintLayout)

    sheet.binding!!.contentLayout.setVisible(true)
    sheet.binding!!.messageView.setVisible(true)
    sheet.binding!!.messageView.animateIn()
    sheet.binding!!.contentLayout.animateIn()
}
