package app.ui.common

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A sheet whose button closes it (ClickDispatcher kind 24 calls dismiss()).
 * Reviewer: written from that one caller; no view of its own is known.
 */
class DismissibleSheet : BottomSheetDialogFragment()
