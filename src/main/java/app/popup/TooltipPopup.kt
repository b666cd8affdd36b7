package app.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

/**
 * A tooltip shown next to a view: the window, the inflater for its content and the content view
 * the caller inflates into it. The team member info tooltip (MultiActionClickListener) sets the
 * content, sizes, places and shows the window itself; this only holds the three pieces for it.
 */
class TooltipPopup(context: Context) {
    val inflater: LayoutInflater = LayoutInflater.from(context)
    val popupWindow: PopupWindow? = PopupWindow(context)

    /** The tooltip's content; null until the caller inflates it. */
    var contentView: View? = null
}
