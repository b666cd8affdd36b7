package utils

import android.view.View

/**
 * Fades this view in over [duration] ms (ViewUtils.fadeIn), as FasticMainObserver calls it on the
 * fast screen's root once the fasts are loaded. [mask] is the call's default-argument mask (6: the
 * parameters after the duration left at their defaults, the same form as ViewUtils.animateUpdate's
 * mask) and changes nothing.
 */
fun View.fadeIn(duration: Long = 300L, mask: Int = 0) = ViewUtils.fadeIn(this, duration)
