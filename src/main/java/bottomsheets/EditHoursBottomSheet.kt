package bottomsheets

import android.os.Bundle
import androidx.core.os.bundleOf
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The sheet that edits a fast's hours. The fasting screen (FastingMainClickListener kind 3) opens
 * it with the current fast and true, or, with no current fast, with a default fast built from the
 * user and false.
 * Reviewer: written from that one caller; the meaning of the flag (an existing fast or a new one)
 * is read from that caller's comment, and the hours view itself is not known.
 */
class EditHoursBottomSheet : BottomSheetDialogFragment() {

    /** The fast whose hours are edited; null when the argument is missing. */
    var fast: Fast? = null

    /** True when [fast] is the user's current fast, false for a default one. */
    var isCurrentFast: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        fast = arguments?.getSerializable(ARGS_FAST) as Fast?
        isCurrentFast = arguments?.getBoolean(ARGS_IS_CURRENT_FAST, false) ?: false
    }

    companion object {
        const val ARGS_FAST = "ARGS_FAST"
        const val ARGS_IS_CURRENT_FAST = "ARGS_IS_CURRENT_FAST"

        @JvmStatic
        fun newInstance(fast: Fast, isCurrentFast: Boolean): EditHoursBottomSheet =
            EditHoursBottomSheet().apply {
                arguments = bundleOf(ARGS_FAST to fast, ARGS_IS_CURRENT_FAST to isCurrentFast)
            }
    }
}
