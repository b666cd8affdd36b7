/*
 * Builds a full-height popup from popup_layout, anchored to the navHostFragment view, and shows it
 * at the window's top-left corner. The constructor inflates the content, sets the keyboard modes
 * and registers a GlobalLayoutListener with this popup. After that, showAtAnchor displays it only
 * once the anchor is attached. Any failure during setup is printed and leaves the popup partly
 * configured.
 */
package app.healthconnect

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import com.dalrivo.technologies.Draleto.R
import ui.configureplan.GlobalLayoutListener

class DropdownPopupWindow(val activity: FragmentActivity) : PopupWindow(activity) {

    var dismissListener: DismissListener? = null
    var popupView: View? = null

    var anchorView: View? = null

    init {
        try {
            popupView = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE).let {
                (it as LayoutInflater).inflate(R.layout.popup_layout, null, false)
            }

            contentView = popupView
            // Keeps the soft keyboard shown and lets the window resize for it, and
            // INPUT_METHOD_NEEDED lets the popup work alongside the keyboard.
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            inputMethodMode = INPUT_METHOD_NEEDED
            anchorView = activity.findViewById(R.id.navHostFragment)
            // Starts at zero width, and this class sets no other width.
            width = 0
            height = WindowManager.LayoutParams.MATCH_PARENT
            popupView?.viewTreeObserver?.addOnGlobalLayoutListener(GlobalLayoutListener(this, 1))

        } catch (e: Exception) {
            println(e)
        }
    }

    fun showAtAnchor() {
        anchorView?.let {
            // A null windowToken means the anchor is not yet attached to a window, so showing is
            // skipped silently. The isShowing check stops a second show while the popup is open.
            if (!isShowing && it.windowToken != null) {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                // NO_GRAVITY with offsets 0, 0 places the popup at the top-left of the anchor's
                // window.
                showAtLocation(it, Gravity.NO_GRAVITY, 0, 0)
            }
        }
    }
}
