package textcommands

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.SetSelectionCommand
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.ResolvedTextDirection
import java.text.BreakIterator

/** Kept between key commands: the x position that up/down moves return to. */
class TextPreparedSelectionState {
    var cachedX: Float? = null
}

/**
 * A text field's value being changed by one key command: cursor moves, selection changes and
 * deletions work on [selection] over [annotatedString], with [layoutResult] for words and lines and
 * [pageLayout] with [visibleHeight] for page moves.
 */
class TextPreparedSelection(
    val originalValue: TextFieldValue,
    val layoutResult: TextLayoutResult?,
    val pageLayout: TextLayoutResult? = layoutResult,
    val visibleHeight: Float = 0f,
    val state: TextPreparedSelectionState = TextPreparedSelectionState(),
) {
    val annotatedString: AnnotatedString = originalValue.annotatedString
    var selection: TextRange = originalValue.selection

    /** The value with the selection as the command left it. */
    val value: TextFieldValue get() = originalValue.copy(selection = selection)

    private val text: String get() = annotatedString.text

    fun isLtr(): Boolean =
        layoutResult?.getParagraphDirection(selection.end) != ResolvedTextDirection.Rtl

    fun setSelection(start: Int, end: Int) {
        selection = TextRange(start, end)
    }

    private fun setCursor(offset: Int) = setSelection(offset, offset)

    /** Keeps the selection's anchor where it was before the command and moves only its end. */
    fun selectMovement() {
        if (text.isNotEmpty()) {
            selection = TextRange(originalValue.selection.start, selection.end)
        }
    }

    fun moveCursorLeft() {
        state.cachedX = null
        if (text.isNotEmpty()) {
            setCursor(if (isLtr()) getPrecedingCharacterIndex() else getNextCharacterIndex())
        }
    }

    fun moveCursorRight() {
        state.cachedX = null
        if (text.isNotEmpty()) {
            setCursor(if (isLtr()) getNextCharacterIndex() else getPrecedingCharacterIndex())
        }
    }

    fun moveCursorNextByParagraph() {
        state.cachedX = null
        if (text.isNotEmpty()) {
            var paragraphEnd = findParagraphEnd(selection.max)
            if (paragraphEnd == selection.max && paragraphEnd != text.length) {
                paragraphEnd = findParagraphEnd(selection.max + 1)
            }
            setCursor(paragraphEnd)
        }
    }

    fun moveCursorPrevByParagraph() {
        state.cachedX = null
        if (text.isNotEmpty()) {
            var paragraphStart = findParagraphStart(selection.min)
            if (paragraphStart == selection.min && paragraphStart != 0) {
                paragraphStart = findParagraphStart(selection.min - 1)
            }
            setCursor(paragraphStart)
        }
    }

    fun moveCursorToLineStart() {
        state.cachedX = null
        if (text.isNotEmpty()) getLineStartByOffset()?.let { setCursor(it) }
    }

    fun moveCursorToLineEnd() {
        state.cachedX = null
        if (text.isNotEmpty()) getLineEndByOffset()?.let { setCursor(it) }
    }

    /** The offset [linesAmount] lines above (negative) or below the cursor, at the remembered x. */
    fun jumpByLinesOffset(layout: TextLayoutResult, linesAmount: Int): Int {
        val currentOffset = selection.end
        if (state.cachedX == null) {
            state.cachedX = layout.getCursorRect(currentOffset).left
        }
        val targetLine = layout.getLineForOffset(currentOffset) + linesAmount
        if (targetLine < 0) return 0
        if (targetLine >= layout.lineCount) return text.length
        val y = layout.getLineBottom(targetLine) - 1
        val x = state.cachedX!!
        if ((isLtr() && x >= layout.getLineRight(targetLine)) ||
            (!isLtr() && x <= layout.getLineLeft(targetLine))
        ) {
            return layout.getLineEnd(targetLine, true)
        }
        return layout.getOffsetForPosition(Offset(x, y))
    }

    /** The offset [pagesAmount] visible heights above (negative) or below the cursor. */
    fun jumpByPagesOffset(layout: TextLayoutResult, pagesAmount: Int): Int {
        val cursor = layout.getCursorRect(selection.end)
        return layout.getOffsetForPosition(cursor.translate(0f, visibleHeight * pagesAmount).topLeft)
    }

    fun getNextWordOffset(): Int? {
        val layout = layoutResult ?: return null
        var offset = selection.end
        while (offset < text.length) {
            val wordEnd = layout.getWordBoundary(offset.coerceAtMost(text.length - 1)).end
            if (wordEnd <= offset) offset++ else return wordEnd
        }
        return text.length
    }

    fun getPreviousWordOffset(): Int? {
        val layout = layoutResult ?: return null
        var offset = selection.end
        while (offset > 0) {
            val wordStart = layout.getWordBoundary(offset.coerceAtMost(text.length - 1)).start
            if (wordStart >= offset) offset-- else return wordStart
        }
        return 0
    }

    fun getLineStartByOffset(): Int? =
        layoutResult?.let { it.getLineStart(it.getLineForOffset(selection.end)) }

    fun getLineEndByOffset(): Int? =
        layoutResult?.let { it.getLineEnd(it.getLineForOffset(selection.end), true) }

    fun getPrecedingCharacterIndex(): Int {
        val iterator = BreakIterator.getCharacterInstance()
        iterator.setText(text)
        return iterator.preceding(selection.end).let { if (it == BreakIterator.DONE) 0 else it }
    }

    fun getNextCharacterIndex(): Int {
        val iterator = BreakIterator.getCharacterInstance()
        iterator.setText(text)
        return iterator.following(selection.end).let { if (it == BreakIterator.DONE) text.length else it }
    }

    /**
     * A selection is deleted as it stands; with none, [or] gives the deletion around the cursor
     * (null: nothing to delete).
     */
    fun deleteIfSelectedOr(or: (TextPreparedSelection) -> EditCommand?): List<EditCommand>? =
        if (selection.collapsed) {
            or(this)?.let { listOf(it) }
        } else {
            listOf(CommitTextCommand("", 0), SetSelectionCommand(selection.min, selection.min))
        }

    private fun findParagraphStart(offset: Int): Int = text.lastIndexOf('\n', offset - 1) + 1

    private fun findParagraphEnd(offset: Int): Int =
        text.indexOf('\n', offset).let { if (it < 0) text.length else it }
}
