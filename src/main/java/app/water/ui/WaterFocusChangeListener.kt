package app.water.ui

import android.view.View
import android.widget.EditText

/** On focus, puts the cursor in front of the unit of a "250 ml" field, so typing edits the number. */
class WaterFocusChangeListener : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus || view !is EditText) return
        val text = view.text ?: return
        val unitStart = text.indexOf(' ')
        view.setSelection(if (unitStart >= 0) unitStart else text.length)
    }
}
