package app.ui.compose2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.cards.DescriptionCard
import app.ui.rows.ValueRow

/** Recomposes one of two text rows; [classId] selects which. */
class TextActionLambda(
    val title: String,
    val index: Int,
    val text: String,
    flags: Int,
    val classId: Int
) : (Composer, Int) -> Unit {

    /**
     * Both rows get flags from updateChangedFlags(1) rather than from changed; classId 0 draws
     * ValueRow, all others DescriptionCard.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            0 -> ValueRow(index, title, text, composer, updateChangedFlags(1))
            else -> DescriptionCard(index, title, text, composer, updateChangedFlags(1))
        }
    }
}
