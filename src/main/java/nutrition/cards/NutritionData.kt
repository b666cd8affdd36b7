/*
 * Pairs a calendar date with that day's progress-tracker record, which is nullable.
 */
package nutrition.cards

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecorDTOProgressTracker
import java.time.LocalDate

data class NutritionData(
    val date: LocalDate,
    val dailyrecordsImmutable: DailyRecorDTOProgressTracker?
)
