/*
 * Adapts text-field callbacks to one function, with mode selecting the behaviour. Mode 0 takes a
 * pasted string and splices it into the current TextFieldValue. Any other mode takes a new
 * TextFieldValue, stores it, and calls onTextChanged only when the text differs from the last text
 * seen. Both states are untyped and cast at use, so callers must store the types each mode
 * expects.
 */
package app.recipe.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.TextRange

class TextFieldChangeHandler(val onTextChanged: (String) -> Unit, val fieldValue: MutableState<Any?>, val lastText: MutableState<Any?>, val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val pasted = p1 as String;
        val fieldValueCurrent = fieldValue.value as TextFieldValue;
fieldValueCurrent.let { current ->
                    val textValueCurrent = current.annotatedString;
                    val selectionRange = current.selection;

                    // min and max order the selection even when it runs backwards, so the pasted
                    // text replaces exactly the selected span; with "abcd", selection 1..3 and
                    // "XY" pasted, the result is "aXYd".
                    val before = textValueCurrent.text.substring(0, selectionRange.min);
                    val after = textValueCurrent.text.substring(selectionRange.max);

                    val updatedText = before + pasted + after;

                    // The cursor collapses just after the inserted text, at 1 + 2 = 3 in the
                    // example above.
                    val newCursor = before.length + pasted.length;
                    val newSelection = TextRange(newCursor, newCursor);

                    val updatedValue = current.copy(text = updatedText, selection = newSelection);// ⚠️ Aquí ya va el string reemplazado

                    lastText.value = updatedValue;

                    onTextChanged(updatedText);
                }
            }
            else -> {
                val newValue = p1 as TextFieldValue;
        fieldValue.value = newValue
                // A null lastText always differs from the new text, so the first edit always
                // notifies.
                val textChanged = (lastText.value as String?) != newValue.annotatedString.text
                val annotated = newValue.annotatedString;

                lastText.value = annotated.text;
                // Edits that only move the cursor or selection update fieldValue without calling
                // onTextChanged.
                if (textChanged) onTextChanged(annotated.text)
            }
        }
    }

}
