/*
 * Composes a ValueRow for kind 0 and a DescriptionCard for any other kind, passing the same index,
 * title and text to either.
 */
package app.ui.compose2

import androidx.compose.runtime.Composable
import app.ui.cards.DescriptionCard
import app.ui.rows.ValueRow

/** Recomposes one of two text rows; [classId] selects which. */
class TextActionLambda(
    val title: String,
    val index: Int,
    val text: String,
    flags: Int,
    val classId: Int
) {

    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> ValueRow(index, title, text)
            else -> DescriptionCard(index, title, text)
        }
    }
}
