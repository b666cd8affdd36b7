package app.ui.extensions

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import utils.ViewUtils

/** Clicks run [action] at most once per [intervalMs], and not once [viewLifecycleOwner] is destroyed. */
fun View.setDebouncedClick(intervalMs: Long = 500L, viewLifecycleOwner: LifecycleOwner?, action: (View) -> Unit) =
    ViewUtils.setSafeClickListener(intervalMs, action, this, viewLifecycleOwner)

/** Shakes the view once (anim/shake). */
fun View.shake() = startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake))

/** Grows and shrinks the view by 8 % in a loop for [durationMs], then puts it back to its size. */
fun View.pulse(durationMs: Long) {
    val pulse = AnimatorSet()
    pulse.playTogether(listOf(View.SCALE_X, View.SCALE_Y).map {
        ObjectAnimator.ofFloat(this, it, 1f, 1.08f).apply {
            duration = 400L
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }
    })
    pulse.start()
    postDelayed({
        pulse.cancel()
        scaleX = 1f
        scaleY = 1f
    }, durationMs)
}

/** True when [other] is this very fragment. */
fun Fragment.sameFragment(other: Fragment?): Boolean = this === other

/** A copy of the discount, so the banner's edits don't reach the stored one. */
fun TemporaryDiscount.nullChecks(): TemporaryDiscount = copy()
