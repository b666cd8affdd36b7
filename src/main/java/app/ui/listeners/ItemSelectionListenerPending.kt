/*
 * Cases of app.ui.listeners.ItemSelectionListener that are library code R8 merged into the class (the
 * build uses the real library for it), moved here verbatim so that ItemSelectionListener can compile.
 * No app code constructs ItemSelectionListener with these modes (the app builds mode 0 only).
 * - 1: androidx.appcompat.widget.ListPopupWindow (its list's item-selected listener:
 *   DropDownListView.setListSelectionHidden(false)).
 * - default: androidx.appcompat.widget.SearchView (suggestions item-selected listener:
 *   onItemSelected(position)).
 */
package app.ui.listeners

import android.view.View
import android.widget.AdapterView
import widget.ListPopup

class ItemSelectionListenerPending(val target: Any, val mode: Int) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (mode) {
            1 -> {
                // INVALID_POSITION leaves the list's selection state unchanged.
                if (position != AdapterView.INVALID_POSITION) {
                    (target as ListPopup).dropDownList?.setListSelectionHidden(false)
                }
            }
            else -> (target as androidx.appcompat.widget.SearchView).p(position)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
