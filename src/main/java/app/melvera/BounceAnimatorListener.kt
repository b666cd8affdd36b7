/*
 * Runs the return half of a pager nudge. When the outward animation ends, it waits briefly and
 * then animates the fake-drag offset from where the drag stopped back to zero over half a second.
 */
package app.melvera

import android.animation.Animator
import android.animation.ValueAnimator
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.mealplan.AnimatorEventListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class BounceAnimatorListener(
    private val host: RechangeBottomSheet,
    private val offset: Float,
    private val pager: ViewPager2,
    private val counter: Ref.IntRef
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        host.lifecycleScope.launch {
            // Holds the pager at its displaced spot for 300 ms. The sheet's lifecycle scope stops
            // this if the sheet is destroyed first.
            delay(300L)
            val floatAnimator = ValueAnimator.ofFloat(offset, 0.0f)
            floatAnimator.setDuration(500L)
            // Seeding with the outward offset makes the first delta start from where the drag
            // stopped. For example, -200 then -190 drags by 10.
            val lastOffset = Ref.FloatRef().apply { element = offset }
            floatAnimator.addUpdateListener(PagerScrollListener(lastOffset, pager, 1))
            // Mode 3 hands over the counter that PagerNudgeLoop reads to decide when to stop.
            floatAnimator.addListener(AnimatorEventListener(pager, counter, 3))
            floatAnimator.start()
        }
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
