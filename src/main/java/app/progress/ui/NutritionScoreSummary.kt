package app.progress.ui

import androidx.compose.runtime.Composable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecorDTOProgressTracker
import java.time.LocalDate

/**
 * The week / month tab body of the nutrition screen (NutritionScreenContent): the daily-score bar
 * chart with its summary row for [range], i.e. showWeeklyScoreChart under the name the screen
 * calls it by. [scores] is the screen's untyped record list; only its progress records are charted.
 */
@Composable
fun NutritionScoreSummary(
    scores: List<*>,
    range: Pair<LocalDate, LocalDate>,
    isWeekly: Boolean,
) {
    showWeeklyScoreChart(scores.filterIsInstance<DailyRecorDTOProgressTracker>(), range, isWeekly)
}
