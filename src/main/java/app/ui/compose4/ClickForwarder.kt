/*
 * Wraps a click callback as a no-argument function, and the numeric id picks how the click is
 * routed: ids 20 to 23 go to dialog or date-picker handlers, and any other id calls the callback
 * directly.
 */
package app.ui.compose4

import com.dalrivo.technologies.Draleto.refactor.core.bases.compose.onDialogAlertCancel
import com.dalrivo.technologies.Draleto.refactor.core.bases.compose.onDialogAlertConfirm
import com.dalrivo.technologies.Draleto.refactor.core.bases.compose.onDialogAlertDismiss
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass.onDatePickerSelect

/**
 * Forwards a click to [onClick]; ids 20 to 23 hand it to the dialog and date-picker handlers.
 */
class ClickForwarder(
    private val id: Int,
    private val onClick: () -> Unit
) : Function0<Any?>{
    override fun invoke(): Any? {
        when (id){
            20 -> return onDialogAlertConfirm(onClick)
            21 -> return onDialogAlertCancel(onClick)
            22 -> return onDialogAlertDismiss(onClick)
            23 -> return onDatePickerSelect(onClick)
            else -> {
                // For an unmatched id the callback runs here and Unit is returned, so this path
                // never yields null.
                onClick()
                return Unit
            }
        }

    }
}
