package app.planner.tallaria

import android.view.LayoutInflater
import android.widget.FrameLayout
import app.navigation.NavigationTab
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Sizing of the app's bottom sheets when their dialog is shown. */
object BottomSheetShowHandler {

    /**
     * Opens [bottomSheetDialog]'s sheet expanded when [setExpanded], and when [isFullScreen] makes
     * it as tall as the screen (peek and max height included), as the full-screen settings sheets
     * do. [navigationTab] names the tab the sheet was opened from; no sizing depends on it yet
     * (guess: callers pass null).
     */
    @JvmStatic
    fun setBottomSheetHeight(
        bottomSheetDialog: BottomSheetDialog,
        layoutInflater: LayoutInflater,
        navigationTab: NavigationTab?,
        setExpanded: Boolean,
        isFullScreen: Boolean,
    ) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        if (isFullScreen) {
            val height = layoutInflater.context.resources.displayMetrics.heightPixels
            bottomSheet.layoutParams.height = height
            behavior.peekHeight = height
            behavior.maxHeight = height
        }
        if (setExpanded) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
