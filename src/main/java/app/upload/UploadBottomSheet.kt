package app.upload

import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The upload sheet; BottomSheetShowListener (kind 22) sets [mBottomSheetBehavior] once the dialog
 * shows and opens it expanded, skipping the collapsed state.
 * Reviewer: written from that caller only; no view of its own is known.
 */
class UploadBottomSheet : BottomSheetDialogFragment() {

    lateinit var mBottomSheetBehavior: BottomSheetBehavior<FrameLayout>
}
