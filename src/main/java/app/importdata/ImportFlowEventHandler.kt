/*
 * Maps view-model events to screen actions, and each observer extension collects one flow into a
 * handler with its own mode. On a true value every branch launches a flag reset on Dispatchers.IO
 * and, without waiting for it, navigates back, shows the success text or finishes the activity.
 */
package app.importdata

import androidx.lifecycle.viewModelScope

import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportDataFlowFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import extensions.showMessage

import navigation.findNavigator

/**
 * mode picks the branch: 0 and 1 match exactly, and any other value, not just 2, takes the finish
 * branch.
 */
internal class ImportFlowEventHandler(
    private val fragment: ImportDataFlowFragment,
    private val mode: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            // ── navigate back ─────────────────────────────────────────────
            0 -> {
                val importDataSuccess = value as Boolean
                if (importDataSuccess) {
                    val vm = fragment.viewModel
                    // viewModelScope belongs to the view model, so the reset keeps running after
                    // the fragment leaves the screen.
                    vm.viewModelScope.launch(Dispatchers.IO) {
                        vm.resetImportFlag(false)
                    }
                    findNavigator(fragment).navigateBack()
                }
            }

            // ── show the success message ──────────────────────────────────
            1 -> {
                val createEvent = value as Boolean
                if (createEvent) {
                    val vm = fragment.viewModel
                    vm.viewModelScope.launch(Dispatchers.IO) {
                        vm.resetImportFlagAndSync()
                    }
                    fragment.showMessage(fragment.getString(R.string.successImportData))
                }
            }

            // ── finish the activity with result 21 ────────────────────────
            else -> {
                // Unlike the two branches above, this cast allows null, and a null or false value
                // does nothing.
                val modeStandalone = value as Boolean?
                if (modeStandalone == true) {
                    val vm = fragment.viewModel
                    vm.viewModelScope.launch(Dispatchers.IO) {
                        vm.finishImportFlag(false)
                    }
                    fragment.activity?.setResult(21)
                    fragment.activity?.finish()
                }
            }
        }
    }
}
