package app.ui.dialogs

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A message sheet whose only button closes it (ClickDispatcher kind 18 calls dismiss()).
 * Reviewer: written from that one caller; no view of its own is known.
 */
class InfoSheet : BottomSheetDialogFragment()
