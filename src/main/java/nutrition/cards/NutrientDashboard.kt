package nutrition.cards

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecorDTOProgressTracker

/**
 * Dashboard item holding the daily record shown in the nutrient dashboard.
 */
data class NutrientDashboard(
    val dailyRecord: DailyRecorDTOProgressTracker?,
    val isAnimated: Boolean
): DashboardItem
