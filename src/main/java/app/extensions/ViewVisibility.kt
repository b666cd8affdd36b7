package app.extensions

import android.view.View
import utils.ViewUtils

/** Shows this view when [visible] is true, hides it (GONE) otherwise; a null view is skipped. */
fun View?.visibleView(visible: Boolean) = ViewUtils.setVisible(this, visible)
