/*
 * Repeatedly fake-drags the pager by minus a fifth of its width and, through
 * BounceAnimatorListener, back to rest. It stops once a counter shared with the return animation
 * reaches two.
 */
package app.melvera

import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

class PagerNudgeLoop(private val pager: ViewPager2, private val host: RechangeBottomSheet) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(500L)
        val counter = Ref.IntRef()
        // Repeats the nudge every 500 ms while the shared counter is below two
        while (counter.element < 2) {
            // If a fake drag is still running, this round starts nothing and the loop just waits
            // another 500 ms.
            if (!pager.isFakeDragging) {
                pager.beginFakeDrag()
                // For a pager 1000 pixels wide, the offset is -200.
                val offset = -pager.width * 0.2f
                val floatAnimator = ValueAnimator.ofFloat(0.0f, offset)
                floatAnimator.setDuration(500L)
                // Starting at zero means each frame drags only by the change since the previous
                // frame.
                val lastOffset = Ref.FloatRef()
                floatAnimator.addUpdateListener(PagerScrollListener(lastOffset, pager, 0))
                floatAnimator.addListener(BounceAnimatorListener(host, offset, pager, counter))
                floatAnimator.start()
            }
            delay(500L)
        }
    }
}

/**
 * Builds the loop for the given pager and sheet and does not use the continuation argument.
 */
fun PagerNudgeAction(pager: ViewPager2, host: RechangeBottomSheet, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = PagerNudgeLoop(pager, host)
