/*
 * Keeps typing in front of the first space: any selection that reaches past the start and past
 * that space collapses to the space's index.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.water.customViews

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatEditText

class EditTextExtension(context: Context?, attrs: AttributeSet?) : AppCompatEditText(context!!, attrs) {

    public override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        Log.d("selStart", selStart.toString())
        Log.d("selEnd", selEnd.toString())
        if (this.text!!.isNotEmpty() && selStart > 0) {
            // Keep the cursor in front of the first space
            val skipVar = " "
            val newSelEnd = this.text!!.indexOf(skipVar, 0, true)
            // For example, with "2 L", selecting from 1 to 3 finds the space at 1, so the
            // selection collapses to 1.
            if (newSelEnd >= 0 && selEnd >= newSelEnd) {
                this.setSelection(newSelEnd)
            }
        }
    }
}
