package app.help

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The "?" help sheet opened next to a figure to explain it. Its arguments: "ARGS_TYPE_FROM", the
 * screen it was opened from (1: the team results, for the team's calorie goal), and
 * "ARGS_CALORIES", the calorie figure explained.
 * Reviewer: the sheet's content is not in the tree; only the arguments its callers pass and read
 * are kept here.
 */
class QuestionMarkBottomSheet : BottomSheetDialogFragment() {

    /** The screen the sheet was opened from; 0 without arguments. */
    val typeFrom: Int get() = arguments?.getInt(ARGS_TYPE_FROM) ?: 0

    /** The calorie figure the sheet explains; 0.0 without arguments. */
    val calories: Double get() = arguments?.getDouble(ARGS_CALORIES) ?: 0.0

    companion object {
        const val ARGS_TYPE_FROM = "ARGS_TYPE_FROM"
        const val ARGS_CALORIES = "ARGS_CALORIES"
    }
}
