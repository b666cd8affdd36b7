/*
 * Serves as a zero-argument callback whose result depends on its integer code. Codes 0 and 1 are
 * the cancel and accept actions of the stop-sync dialog opened by ObvaBexClickListener, and codes
 * 2 to 4 return values read from the fragment.
 */
package app.sync.lambdas

import androidx.lifecycle.liveData
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.obvaBex.view.SyncPlanFragment
import utils.ViewUtils

class ObvaBexSupplier(val field: SyncPlanFragment, val supplierAction: Int) :
    Function0<Any?> {
    override fun invoke(): Any? {
        return when (supplierAction) {
                    // Cancel only hides the progress bar that the click listener showed before it
                    // opened the dialog.
                    0-> {
                        ViewUtils.setVisible(field.binding!!.header.groupProgressBarDefault, false)
                        Unit
                    }
                    1-> {
                        // When offline, the toast is shown and the bar hidden before returning, so
                        // the screen is never blocked on this path.
                        if (!field.draletoUtilsRefactor.isNetworkAvailable()) {
                            val message = field.getString(2132020137)
                            ViewUtils.showToast(field, message)
                            ViewUtils.setVisible(field.binding!!.header.groupProgressBarDefault, false)
                            return Unit
                        }
                        ViewUtils.setVisible(field.binding!!.header.groupProgressBarDefault, true)
                        // The screen stays blocked until ObvaBexObserver action 1 unblocks it.
                        ViewUtils.blockScreen(field, true)
                        val viewModel = field.viewModel
                        // This throws if the fragment has no sync member.
                        val member = field.syncMember!!
                        val data = liveData(viewModel.coroutineContext, block = LeaveObvaBexTask(viewModel, member, false))
                        data.observe(field.viewLifecycleOwner, ObvaBexObserver(field, 1))
                        Unit
                    }
                    // 2 to 4 supply the values the fragment reads lazily
                    2-> field.sharedViewModel.currentUser.value!!
                    // Gives null when the fragment has no arguments, and false when the key is
                    // missing.
                    3-> field.arguments?.getBoolean("ARGS_IS_BOTTOMSHEET", false)
            else   -> field.arguments?.getBoolean("ISFROM_PLAN", false)
        }
    }
}
