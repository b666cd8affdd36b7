/*
 * Implements an Animator listener whose behaviour is chosen by selector, with argument and
 * receiver cast to whatever types that selector needs. If the pair passed in does not match the
 * selector, a ClassCastException is thrown. On end, selector 0 launches ConditionalInvokeCoroutine
 * in the fragment's lifecycle scope. Selector 2 shows a random custom-food suggestion and then
 * starts the receiver animator. Any selector other than 0, 1 or 2 treats argument as a ViewPager2
 * and receiver as an IntRef counter. Cancel does nothing, and repeat and start return without
 * action for every selector except 1.
 */
package app.mealplan

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.VelocityTracker
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import ui.bottomsheet.CreateItemDialog

class AnimatorEventListener(
    private val argument: Any?,
    private val receiver: Any?,
    private val selector: Int
) : Animator.AnimatorListener {

    private fun noOpCancel(animator: Animator) {}
    private fun noOpEnd(animator: Animator) {}
    private fun noOpRepeat(animator: Animator) {}
    private fun noOpStart(animator: Animator) {}
    private fun noOpEvent(animator: Animator) {}

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        when (selector) {
            1 -> return
            0 -> {
                val frag = argument as MealPlanBuilderFragment
                val invoke = receiver as MealPlanBuilderFragmentAction
                // lifecycleScope cancels the launched coroutine when the fragment's lifecycle is
                // destroyed, so the action cannot run after that.
                frag.lifecycleScope.launch {
                    ConditionalInvokeCoroutine(frag, invoke)()
                }
                return
            }
            2 -> {
                val dialog = argument as CreateItemDialog
                val customFoodSuggestions = dialog.getResources().getStringArray(R.array.custom_food_suggestions)
                // random() throws NoSuchElementException if the string array resource is empty.
                val customFoodSuggestion = customFoodSuggestions.random()
                (dialog.compareFoodsBinding.suggestionText as TextView).text = customFoodSuggestion
                val fade = receiver as ObjectAnimator
                // The animator starts only after the text has been replaced, so it runs on the new
                // suggestion.
                fade.start()
                return
            }
        }

        // Control reaches this point only for selectors other than 0, 1 and 2, because each of
        // those branches returns.
        val pager = argument as ViewPager2
        if (pager.c()) {
            val dragger = pager.q
            val scrollAdapter = dragger.b
            if (scrollAdapter.m) {
                if (scrollAdapter.f != 1 || scrollAdapter.m) {
                    scrollAdapter.m = false
                    scrollAdapter.g()
                    if (scrollAdapter.g.c == 0) {
                        val targetPos = scrollAdapter.g.b
                        if (targetPos != scrollAdapter.h) {
                            scrollAdapter.c(targetPos)
                        }
                        scrollAdapter.d(0)
                        scrollAdapter.e()
                    } else {
                        scrollAdapter.d(2)
                    }
                }
                val velocityTracker: VelocityTracker = dragger.d
                // The units value 1000 makes the velocities pixels per second, and the second
                // argument caps their magnitude.
                velocityTracker.computeCurrentVelocity(1000, dragger.e.toFloat())
                // The velocities are truncated to Int, so a fractional speed such as 0.9 px/s
                // becomes 0.
                val fling = velocityTracker.xVelocity.toInt()
                val flingY = velocityTracker.yVelocity.toInt()
                if (!dragger.c.J(fling, flingY)) {
                    val smoother = dragger.a
                    val view = smoother.n.d(smoother.j)
                    if (view != null) {
                        val distances = smoother.n.b(smoother.j, view)
                        val outLocation = distances[0]
                        // A call is made only when at least one of the two distances is nonzero.
                        if (outLocation != 0 || distances[1] != 0) {
                            smoother.m.o0(outLocation, distances[1], false)
                        }
                    }
                }
            }
            // The counter increases once for every end event where pager.c() is true, whether or
            // not the inner branch ran.
            val tracker = receiver as Ref.IntRef
            tracker.element++
        }
    }

    /**
     * Selectors other than 0, 1 and 2 fall through the when and do nothing.
     */
    override fun onAnimationRepeat(animator: Animator) {
        when (selector) {
            0, 2 -> return
            // Selector 1 (library code) is in AnimatorEventListenerPending.kt.
            1 -> throw IllegalArgumentException("AnimatorEventListener: selector 1 is in AnimatorEventListenerPending.kt")
        }
    }

    override fun onAnimationStart(animator: Animator) {
        if (selector != 1) {
            return
        }
        throw IllegalArgumentException("AnimatorEventListener: selector 1 is in AnimatorEventListenerPending.kt")
    }
}
