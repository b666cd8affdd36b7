package textcommands

import androidx.compose.ui.text.input.TextFieldValue

/**
 * A text field's undo and redo history: two linked stacks of values. [storedCharacters] counts
 * the characters held on the undo stack; past [maxStoredCharacters] the oldest entry goes.
 */
class TextUndoManager(private val maxStoredCharacters: Int = 100_000) {

    /** One stacked value; [next] is the entry below it. */
    class Entry(val next: Entry?, val value: TextFieldValue)

    var undoStack: Entry? = null
    var redoStack: Entry? = null
    var storedCharacters = 0

    /** Records [value] as the newest undo step; a new step clears the redo stack. */
    fun makeSnapshot(value: TextFieldValue) {
        val top = undoStack
        if (value == top?.value) return
        if (top != null && value.text == top.value.text) {
            undoStack = Entry(top.next, value)
            return
        }
        undoStack = Entry(top, value)
        redoStack = null
        storedCharacters += value.text.length
        if (storedCharacters > maxStoredCharacters) removeLastUndo()
    }

    private fun removeLastUndo() {
        val top = undoStack ?: return
        if (top.next == null) return
        // Rebuilds the stack without its bottom entry.
        val values = generateSequence(top) { it.next }.map { it.value }.toList()
        storedCharacters -= values.last().text.length
        undoStack = values.dropLast(1).foldRight(null as Entry?) { v, below -> Entry(below, v) }
    }
}
