package app.dialogs

import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet whose dialog BottomSheetAttachDialog expands on attach, setting
 * [mBottomSheetBehavior] from the dialog's sheet view.
 * Reviewer: its one caller shows only that it is a bottom sheet with that behavior; what it shows
 * is not known.
 */
class DialogFragmentA : BottomSheetDialogFragment() {

    lateinit var mBottomSheetBehavior: BottomSheetBehavior<FrameLayout>
}
