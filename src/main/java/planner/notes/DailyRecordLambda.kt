/*
 * A composable zero-argument lambda that renders PlanNoteCard from the captured DailyRecord,
 * language and onClick. Every kind value leads to the same call, so the output depends only on
 * those captured values.
 */
package planner.notes

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

internal class DailyRecordLambda(
    private val dailyRecord: DailyRecord,
    private val language: String,
    private val onClick: () -> Unit,
    private val kind: Int,
) : @Composable () -> Unit {
    @Composable override fun invoke() {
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
