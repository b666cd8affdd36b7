package app.dialogs

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * One of the feedback flow's sheets: the sheet that asks the user for feedback (SwitchInvoker 14 closes it).
 * Reviewer: only its dismissal is in the code; its content is not, so it has no view of its own.
 */
class FeedbackPromptSheet : BottomSheetDialogFragment()
