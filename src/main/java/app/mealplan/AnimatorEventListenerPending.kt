/*
 * Selector 1 of app.mealplan.AnimatorEventListener moved here verbatim (with the constructor that
 * always picks it) so that AnimatorEventListener can compile. It is library code R8 merged into the
 * class (the build uses the real library for it): androidx.swiperefreshlayout.widget.
 * CircularProgressDrawable (setupAnimators: the ring animator's repeat listener advances the
 * colour index and restarts with the 1332 ms ANIMATION_DURATION; the start listener resets the
 * rotation count). No app code constructs AnimatorEventListener with selector 1 or with the
 * (c_2, b_2) constructor (the app's sites use selectors 2 and 3).
 * Never compiled (it is on not-yet-compiling.txt).
 */
package app.mealplan

import L5.b_2
import L5.c_2
import android.animation.Animator

class AnimatorEventListenerPending(
    private val argument: Any?,
    private val receiver: Any?,
    private val selector: Int
) : Animator.AnimatorListener {

    /**
     * This constructor always uses selector 1.
     */
    constructor(
        receiver: c_2,
        argument: b_2
    ) : this(argument, receiver, 1)

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
        when (selector) {
            1 -> {
                val state = receiver as c_2
                val ringState = argument as b_2
                state.a(1.0f, ringState, true)
                ringState.k = ringState.e
                ringState.l = ringState.f
                ringState.m = ringState.g
                // The index wraps around. For example, with 3 entries in i, index 2 goes back to
                // 0.
                ringState.a((ringState.j + 1) % ringState.i.size)
                if (state.i) {
                    state.i = false
                    animator.cancel()
                    // When state.i was set, the animator restarts with a fixed 1332 ms duration
                    // instead of counting a repeat.
                    animator.duration = 1332
                    animator.start()
                    if (ringState.n) {
                        ringState.n = false
                    }
                } else {
                    // Otherwise h counts repeats; onAnimationStart resets it to 0.
                    state.h += 1.0f
                }
            }
        }
    }

    override fun onAnimationStart(animator: Animator) {
        if (selector != 1) {
            return
        }
        (receiver as c_2).h = 0f
    }
}
