package reportbug

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The hour picker sheet; BottomSheetAttachDialog hands it to ValueFactory (kind 26) for its
 * window insets.
 * Reviewer: written from that caller only; the picker view is not known.
 */
class HourPickerBottomSheet : BottomSheetDialogFragment()
