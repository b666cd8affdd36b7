/*
 * Tells the sheet which input gained focus. Only on focus gain, it prints a debug line and passes
 * the pair's first value, which must be a Number, to onInputFocused as an Int.
 */
package app.planner.tallaria

import android.view.View
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.TallariaLogItemsBottomSheet

class TallariaInputFocusListener(
    private val sheet: TallariaLogItemsBottomSheet,
    private val boxTallariaInput: Pair<*, *>,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            System.out.println("ON FOCUS " + kotlin.jvm.internal.j_2.a)
            sheet.onInputFocused((boxTallariaInput.first as Number).toInt())
        }
    }
}
