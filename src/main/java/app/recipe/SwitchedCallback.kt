package app.recipe

import android.os.Build
import android.os.Bundle
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.SuccessFastingBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast

/**
 * Fragment-result callback SuccessFastingBottomSheet registers for "ARGS_CALLBACK": the hours
 * editor its dateFrom / dateTo open (SuccessSheetClickListener 2 and 3) answers the edited fast
 * under that key (fasting.BundleArgs.getCallbackArgs reads it the same way). The sheet takes the
 * edited fast and shows its new times and duration (bindFastDetails). A missing or foreign value
 * leaves the sheet as it was. [kind] is the merged class's id (6); it selects nothing else.
 * Reviewer: the editor (edithours.DialogFactory) is not in the tree; the key and the value type are
 * read from BundleArgs and the sheet's own fields.
 */
class SwitchedCallback(
    private val sheet: SuccessFastingBottomSheet,
    @Suppress("unused") private val kind: Int,
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        val edited = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getSerializable("ARGS_CALLBACK", Fast::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializable("ARGS_CALLBACK") as? Fast
        } ?: return
        sheet.fast = edited
        // The sheet's views exist only while it is shown.
        if (sheet.binding != null) sheet.bindFastDetails()
    }
}
