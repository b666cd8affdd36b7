package textcommands

import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue

/**
 * The text field a key command acts on: edits go through [editProcessor] and out through
 * [onValueChange]; copy, cut and paste use [clipboard]; Enter in a [singleLine] field runs
 * [imeAction] through [keyboardActionRunner].
 */
class TextKeyInput(
    val editProcessor: EditProcessor,
    val onValueChange: (TextFieldValue) -> Unit,
    val clipboard: ClipboardManager?,
    val singleLine: Boolean,
    val imeAction: ImeAction,
    val keyboardActionRunner: (ImeAction) -> Boolean,
    val undoManager: TextUndoManager?,
) {
    /** Applies [commands] after closing any composition, and reports the new value. */
    fun apply(commands: List<EditCommand>) {
        val newCommands = commands.toMutableList()
        newCommands.add(0, FinishComposingTextCommand())
        onValueChange(editProcessor.apply(newCommands))
    }

    /** Copies the selected text; with [cancelSelection] the cursor then sits at its end. */
    fun copy(cancelSelection: Boolean) {
        val value = editProcessor.toTextFieldValue()
        if (value.selection.collapsed) return
        clipboard?.setText(value.annotatedString.subSequence(value.selection.min, value.selection.max))
        if (cancelSelection) onValueChange(value.copy(selection = TextRange(value.selection.max)))
    }

    /** Replaces the selection with the clipboard's text, leaving the cursor after it. */
    fun paste() {
        val value = editProcessor.toTextFieldValue()
        val pasted: AnnotatedString = clipboard?.getText() ?: return
        val text = value.annotatedString
        val newText = text.subSequence(0, value.selection.min) + pasted +
            text.subSequence(value.selection.max, text.length)
        val cursor = value.selection.min + pasted.length
        onValueChange(value.copy(annotatedString = newText, selection = TextRange(cursor)))
    }

    /** Copies the selected text and removes it. */
    fun cut() {
        val value = editProcessor.toTextFieldValue()
        if (value.selection.collapsed) return
        clipboard?.setText(value.annotatedString.subSequence(value.selection.min, value.selection.max))
        val text = value.annotatedString
        val newText = text.subSequence(0, value.selection.min) + text.subSequence(value.selection.max, text.length)
        onValueChange(value.copy(annotatedString = newText, selection = TextRange(value.selection.min)))
    }
}
