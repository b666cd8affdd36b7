package edithours

import bottomsheets.EditHoursBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast

/**
 * Builds the fast-hours editor sheet (EditHoursBottomSheet) the fasting screens show under the tag
 * "EditHoursBottomSheet"; FastingMainClickListener calls EditHoursBottomSheet.newInstance directly.
 */
object DialogFactory {
    /**
     * Reviewer: callers pass a third Int (16), the compiler's default-arguments mask left in the
     * merged code; the sheet takes no further arguments, so it is not used.
     */
    @JvmStatic
    fun newInstance(fast: Fast, isCurrentFast: Boolean, defaultsMask: Int = 0): EditHoursBottomSheet =
        EditHoursBottomSheet.newInstance(fast, isCurrentFast)
}
