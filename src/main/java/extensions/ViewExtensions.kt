package extensions

import android.view.View
import utils.ViewUtils

/** VISIBLE when [flag] is true, GONE otherwise; a null view is ignored. */
fun View?.setVisible(flag: Boolean) = ViewUtils.setVisible(this, flag)

/** The same helper called with the view as its first argument. */
@JvmName("setVisibleOf")
fun setVisible(view: View?, flag: Boolean) = ViewUtils.setVisible(view, flag)
