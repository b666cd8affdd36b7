package app.billing.ui

import state.MutableValue
import ui.SheetController

internal suspend fun openStateCheckContinuation(localeController: MutableValue<UpdateChangeCoroutine?>?, sheetState: SheetController) {
    val value = localeController?.value
    val status: AllSetupFragmentComponent? = value?.status
    // A null controller, value or status counts as not open, so the sheet is hidden.
    if (status == AllSetupFragmentComponent.OPEN) {
        sheetState.show()
    } else {
        sheetState.hide()
    }
}
