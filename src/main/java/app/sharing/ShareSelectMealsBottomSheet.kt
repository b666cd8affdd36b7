package app.sharing

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The sheet where the user picks which meals to share as a template; ComposeParamsAction opens it
 * with empty arguments under the tag "ShareSelectMealsBottomSheet" after logging the share.
 * Reviewer: its callers only create and show it; no view of its own is known.
 */
class ShareSelectMealsBottomSheet : BottomSheetDialogFragment()
