/*
 * Handles spinner selections for InjectedSheet. A selection that arrives while the spinner tag
 * equals host.spinnerTag is swallowed, and the tag is cleared; any other selection is forwarded by
 * position to onSpinnerSelected.
 */
package app.ui.listeners

import android.util.Log
import android.view.View
import android.widget.AdapterView

class ItemSelectionListener(val target: Any, val mode: Int) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (mode) {
            0 -> {
                val host = target as InjectedSheet
                val tagSpinnerAdapter = host.binding.spinner.tag

                Log.d("isValid","tagAdapter " +tagSpinnerAdapter)
                // The tag works as a one-shot marker. For example, if the tag equals spinnerTag,
                // that selection is skipped and the tag becomes "", so the next selection reaches
                // the host.
                if (tagSpinnerAdapter == host.spinnerTag) {
                    host.binding.spinner.tag = ""
                } else {
                    Log.d("isValid","tagAdapter passs " +tagSpinnerAdapter)
                    host.onSpinnerSelected(position)
                }
            }
            // Mode 1 (AppCompat ListPopupWindow) and the default (AppCompat SearchView suggestions)
            // are library code, in ItemSelectionListenerPending.kt.
            else -> throw IllegalArgumentException("ItemSelectionListener: mode $mode is in ItemSelectionListenerPending.kt")
        }
    }

    /**
     * Clearing the selection triggers nothing.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
