package app.billing.ui

import state.MutableValue
import ui.SheetController
// The controller's value is the main screen's paywall sheet state (as DiscountPaywall reads it: status == OPEN shows the sheet).
import app.sheets.PaywallSheetState as UpdateChangeCoroutine
import app.sheets.SheetStatus as AllSetupFragmentComponent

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
