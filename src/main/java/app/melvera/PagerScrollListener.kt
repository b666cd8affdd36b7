/*
 * Turns an animated absolute offset into step-by-step fake drags on the pager. The last value is
 * kept in a FloatRef shared with the caller, and both mode branches behave the same.
 */
package app.melvera

import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref

class PagerScrollListener(
    private val lastOffset: Ref.FloatRef,
    private val pager: ViewPager2,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> {
                val fl = animator.animatedValue as Float
                // For example, a stored -120 and a current -150 drag by -30 and store -150. An
                // animated value that is not a Float throws ClassCastException.
                val fakeDrag = fl - lastOffset.element
                lastOffset.element = fl
                pager.fakeDragBy(fakeDrag)
            }
            else -> {
                val fl = animator.animatedValue as Float
                val fakeDrag = fl - lastOffset.element
                lastOffset.element = fl
                pager.fakeDragBy(fakeDrag)
            }
        }
    }
}
