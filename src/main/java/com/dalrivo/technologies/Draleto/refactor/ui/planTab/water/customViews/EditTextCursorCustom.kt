/*
 * Keeps the cursor in front of a marker string: each time the selection moves past the start, the
 * cursor is pulled back to the marker's first case-insensitive match, if there is one.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.water.customViews

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatEditText

class EditTextCursorCustom(context: Context?, attrs: AttributeSet?) : AppCompatEditText(context!!, attrs) {
    /**
     * The marker is a single space until setVariableToSkip replaces it.
     */
    private var variableToSkip = " "
    public override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        Log.d("selStart", selStart.toString())
        Log.d("selEnd", selEnd.toString())
        if (text!!.isNotEmpty() && selStart > 0) {
            // Keep the cursor in front of the skipped text
            val newSelEnd = text!!.indexOf(variableToSkip, 0, true)
            // For example, with "250 ml", a tap at index 5 finds the space at 3 and moves the
            // cursor back to 3.
            if (newSelEnd >= 0 && selEnd >= newSelEnd) {
                setSelection(newSelEnd)
            }
        }
    }

    fun setVariableToSkip(skipVariable: String) {
        variableToSkip = skipVariable
    }
}
