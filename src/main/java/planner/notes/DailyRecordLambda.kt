package planner.notes

import androidx.compose.runtime.Composer
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

/**
 * Composable wrapper for one daily record. Every kind renders the same PlanNoteCard, and the
 * Composer arguments are not read.
 */
internal class DailyRecordLambda(
    private val dailyRecord: DailyRecord,
    private val language: String,
    private val onClick: () -> Unit,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        when (kind) {
            0 -> PlanNoteCard(
                dailyRecord, language, onClick
            )

            else -> PlanNoteCard(
                dailyRecord, language, onClick
            )
        }
    }
}
