/*
 * Selection callback that records the chosen index in shared state and forwards it. Mode 0 stores
 * and forwards every index.
 */
package app.barcode.inject

import androidx.compose.runtime.MutableIntState

class SelectionChangeHandler(
    private val callback: Function1<Int, Unit>,
    private val selectedIndexState: MutableIntState,
    private val mode: Int
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        if (mode == 0) {
            selectedIndexState.intValue = index
            callback.invoke(index)
            return
        }
        // In other modes every index is stored, but only 0 to 2 reach the callback; for example, 3
        // is stored silently.
        if (index in 0..2) {
            callback.invoke(index)
        }
        selectedIndexState.intValue = index
    }
}
