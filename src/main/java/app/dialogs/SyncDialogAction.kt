package app.dialogs

import app.paywall.ProviderSwitch
import app.ui.compose.CallbackDispatcher

// Variant 0 restores the plan and closes the dialog; any other variant only closes it.
class SyncDialogAction(private val dialog:SyncStatusDialogFragment,private val variant:Int):() -> Unit{
    override fun invoke() {
        when(variant){
            0->{
                // Shows "100 %" before dismissing; binding must still be set, or the !! throws.
                dialog.planViewModel.restorePlanFromMenu(ProviderSwitch(15), callback = CallbackDispatcher(13))
                dialog.binding!!.pbText1.text = "100 %"
                dialog.dismiss()

            }

            else->{
                dialog.dismiss()

            }

        }

    }

}
