package extensions

import android.view.View
import utils.ViewUtils

/**
 * Shows the view and fades it in over [duration] ms (ViewUtils.animateShow); the fast-success
 * sheet's counterpart of animateOut.
 */
fun View.animateIn(duration: Long = 300L) = ViewUtils.animateShow(this, duration)
