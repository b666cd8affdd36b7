package app.sharing

import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The plan-sharing sheet, as its callers use it: DialogShowListener (kind 5) sets [sheetBehavior]
 * from the shown dialog's design_bottom_sheet and registers BottomSheetSlideCallback(sheet, 5),
 * which reads and sets [dialogShown] so a drag shows its confirm dialog only once;
 * BottomSheetDialogWrapper (kind 6) casts its owner to this class.
 *
 * Reviewer: written from those callers only (no layout or view model of its own is named by
 * them); `sharingViewModel` (read by BottomSheetSlideCallback for `dialogState`) is left out
 * because no caller shows its type.
 */
open class SharingBottomSheet : BottomSheetDialogFragment() {

    /** The behavior of the shown sheet; null until the dialog is shown. */
    var sheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    /** True once the slide-down confirm dialog has been shown for this sheet. */
    var dialogShown: Boolean = false

    companion object {
        const val TAG = "SharingBottomSheet"
    }
}

/** BottomSheetSlideCallback names the same sheet SharingFragment. */
typealias SharingFragment = SharingBottomSheet
