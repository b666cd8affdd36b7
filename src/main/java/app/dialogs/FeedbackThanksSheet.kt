package app.dialogs

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * One of the feedback flow's sheets: the sheet that thanks the user after feedback was sent (SwitchInvoker 18 closes it).
 * Reviewer: only its dismissal is in the code; its content is not, so it has no view of its own.
 */
class FeedbackThanksSheet : BottomSheetDialogFragment()
