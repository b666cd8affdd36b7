package app.extensions

import android.view.View
import utils.ViewUtils

/** Shows this view when [show] is true, hides it (GONE) otherwise; a null view is skipped. */
fun View?.visibleView(show: Boolean) = ViewUtils.setVisible(this, show)
