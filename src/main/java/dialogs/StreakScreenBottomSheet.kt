package dialogs

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The streak sheet the coach screen opens once its spinner closes (tag "StreakScreenBottomSheet"),
 * with empty arguments.
 * Reviewer: its callers only create and show it; no view of its own is known.
 */
class StreakScreenBottomSheet : BottomSheetDialogFragment()
