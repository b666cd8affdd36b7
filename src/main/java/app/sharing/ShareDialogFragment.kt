package app.sharing

import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The share sheet; BottomSheetShowListener (kind 26) sets [bottomSheetBehavior] once the dialog
 * shows and opens it expanded and draggable.
 * Reviewer: written from that caller only; no view of its own is known.
 */
class ShareDialogFragment : BottomSheetDialogFragment() {

    /** Null until the dialog has shown. */
    var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
}
