package app.fasting

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import fasting.FastingDetailsDialog

/**
 * Opens a fast's details from the fasting history (MultiActionClickListener's fast row click):
 * FastingDetailsDialog.newInstance, which the plan screen calls with the same (fast, isEditable).
 * [defaultsMask] is the defaulted-parameter mask the caller passes; it changes nothing.
 */
object FastDialogFactory {
    @JvmStatic
    fun newInstance(fast: Fast, isEditable: Boolean, defaultsMask: Int = 0): FastingDetailsDialog =
        FastingDetailsDialog.newInstance(fast, isEditable)
}
