package textcommands

import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.EditCommand

/**
 * The deletion a delete key command makes around a collapsed cursor: [kind] 17 the previous
 * character, 18 the next character, 19 the previous word, 20 the next word, 21 back to the line
 * start, 22 up to the line end. Null when there is nothing to measure from.
 */
class DeleteCommandLambda(private val kind: Int) : (TextPreparedSelection) -> EditCommand? {
    override fun invoke(prepared: TextPreparedSelection): EditCommand? {
        val end = prepared.selection.end
        return when (kind) {
            17 -> DeleteSurroundingTextCommand(end - prepared.getPrecedingCharacterIndex(), 0)
            18 -> DeleteSurroundingTextCommand(0, prepared.getNextCharacterIndex() - end)
            19 -> prepared.getPreviousWordOffset()?.let { DeleteSurroundingTextCommand(end - it, 0) }
            20 -> prepared.getNextWordOffset()?.let { DeleteSurroundingTextCommand(0, it - end) }
            21 -> prepared.getLineStartByOffset()?.let { DeleteSurroundingTextCommand(end - it, 0) }
            else -> prepared.getLineEndByOffset()?.let { DeleteSurroundingTextCommand(0, it - end) }
        }
    }
}
