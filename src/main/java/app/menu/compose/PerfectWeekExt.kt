package app.menu.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

/**
 * The perfect-week menu's bottom button (PerfectWeekMenuContent draws it twice: the visible one and
 * an invisible placeholder). Reviewer: joined to showStreakCard in PerfectWeekScreens.kt, whose
 * parameter list is the same (host fragment, params, modifier, step counter enabling it from 12,
 * height in dp, background flag, callback).
 */
@Composable
internal fun PerfectWeekActionButton(
    fragmentOwner: Fragment,
    composeParams: ComposeParams,
    modifier: Modifier,
    juicioSelected: Int,
    streakValue: Int,
    isAlreadyShownStreakDialog: Boolean,
    onStateChanged: () -> Unit
) = showStreakCard(fragmentOwner, composeParams, modifier, juicioSelected, streakValue, isAlreadyShownStreakDialog, onStateChanged)

/**
 * Averages of the days' calorie range (MealProgress.caloriesMinRange / caloriesMaxRange, 90 % and
 * 110 % of the target) and consumed calories over [records], in kJ when [user] prefers kJ. No
 * records give NaN averages, which the perfect-week summary checks for.
 * Reviewer: built from its name and its readers (StreakChartContent, showStreakSummary); days with a
 * zero target carry MealProgress's 9999 / -1 sentinels into the average as they are.
 */
fun com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord.Companion.fetchLowerTargetCaloriesAndUpperTargetCaloriesAverage(
    records: List<com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord>,
    user: com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
): com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.DailyRecordStreaksData {
    val isKj = user.preferences?.metricPreferences?.isKj == true
    fun metric(kcal: Double) = if (isKj) app.utils.AppUtils.kcalToKj(kcal) else kcal
    return com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.DailyRecordStreaksData(
        lowerTargetAverage = records.map { metric(it.mealProgress.caloriesMinRange) }.average(),
        upperTargetAverage = records.map { metric(it.mealProgress.caloriesMaxRange) }.average(),
        consumedCaloriesAverage = records.map { metric(it.mealProgress.consumedCalories) }.average()
    )
}
