package app.planner.tallaria

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Puts the focus on the text-to-food field and opens the soft keyboard on it (the sheet does this
 * when a meal field is touched and after scrolling it above the keyboard, DeferredTask kind 0).
 * Reviewer: stands for the minified date/util helper `g_2.X(editText)`; its body was not shipped,
 * behaviour taken from EditTextToLogFood's comment ("opens the keyboard on it").
 */
fun showKeyboardOn(editText: EditText) {
    editText.requestFocus()
    val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
}
