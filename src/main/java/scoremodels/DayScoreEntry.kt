package scoremodels

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecorDTOProgressTracker
import java.time.LocalDate

/**
 * One page of the nutrition-score pager: a day since the score was last updated and that day's
 * progress record ([tracker]), null when nothing was logged that day.
 */
data class DayScoreEntry(
    val date: LocalDate,
    val tracker: DailyRecorDTOProgressTracker?,
)
