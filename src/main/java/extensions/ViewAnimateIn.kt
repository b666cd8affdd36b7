package extensions

import android.view.View
import utils.ViewUtils

/** Shows the view and fades it in over [duration] ms, as ViewUtils.animateShow (the counterpart of animateOut). */
fun View.animateIn(duration: Long = 300L) = ViewUtils.animateShow(this, duration)
