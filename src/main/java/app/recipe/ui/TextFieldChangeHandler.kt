package app.recipe.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Mode 0 inserts pasted text; any other mode takes edits from the field.
 */
class TextFieldChangeHandler(val onTextChanged: (String) -> Unit, val fieldValue: MutableState<Any?>, val lastText: MutableState<Any?>, val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val pasted = p1 as String;
        val fieldValueCurrent = fieldValue.value as TextFieldValue;
fieldValueCurrent.let { current ->
                    val textValueCurrent = current.a;
                    val selectionRange = current.b;

                    // Text between the bounds g and f is replaced: "abcd" with bounds 1 and 3,
                    // pasting "XY", gives "aXYd" and the cursor ends at 3.
                    val before = textValueCurrent.e.substring(0, U1.W_2.g(selectionRange));
                    val after = textValueCurrent.e.substring(U1.W_2.f(selectionRange));

                    val updatedText = before + pasted + after;

                    val newCursor = before.length + pasted.length;
                    val newSelection = U1.s_2.c(newCursor, newCursor);

                    val updatedValue = Z1.w_2.b(current, updatedText, newSelection, 4);// ⚠️ Aquí ya va el string reemplazado

                    lastText.value = updatedValue;

                    onTextChanged(updatedText);
                }
            }
            else -> {
                val newValue = p1 as TextFieldValue;
        // Stored on every change, selection included, but the callback fires only when the text
        // differs from lastText.
        fieldValue.value = newValue
                val textChanged = (lastText.value as String?) != newValue.a.e
                val annotated = newValue.a;

                lastText.value = annotated.e;
                if (textChanged) onTextChanged(annotated.e)
            }
        }
    }

}
