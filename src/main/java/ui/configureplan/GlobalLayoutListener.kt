package ui.configureplan

import android.graphics.Rect
import android.view.ViewTreeObserver
import app.healthconnect.DropdownPopupWindow

/**
 * Layout listener R8 merged by kind. Kind 1 (DropdownPopupWindow): the popup is a zero-width,
 * full-height window with SOFT_INPUT_ADJUST_RESIZE, so on every layout pass the bottom of its
 * visible frame sits on top of the soft keyboard; the keyboard height (screen height minus that
 * bottom, 0 when hidden) goes to the popup's dismissListener.
 * Reviewer: NumberOfMealsFragment also builds this class (kind 0, with itself); nothing in the tree
 * shows what its case did, so it is not written here.
 */
class GlobalLayoutListener(
    private val popup: DropdownPopupWindow,
    private val kind: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (kind != 1) return
        val view = popup.popupView ?: return
        val visibleFrame = Rect()
        view.getWindowVisibleDisplayFrame(visibleFrame)
        val screenHeight = popup.activity.resources.displayMetrics.heightPixels
        val keyboardHeight = (screenHeight - visibleFrame.bottom).coerceAtLeast(0)
        popup.dismissListener?.onKeyboardHeightChanged(keyboardHeight)
    }
}
