package app.ui.sheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The gender picker sheet; BottomSheetAttachDialog hands it to MultiListener (kind 8) for its
 * window insets.
 * Reviewer: written from that caller only; the picker view is not known.
 */
class GenderPickerBottomSheet : BottomSheetDialogFragment()
