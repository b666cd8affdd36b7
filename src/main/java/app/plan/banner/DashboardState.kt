package app.plan.banner

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.domain.FetchDailyRecordStreaksDataUseCase

/** A group of meal items the plan's dashboard shows together (the plan, a banner, a selection). */
data class DashboardSection(
    val items: List<MealItem> = emptyList(),
)

/**
 * The state of the day the plan's dashboard shows: its record, the loading flags of its parts,
 * the item groups on screen, the week header and the streak shown for the day.
 */
data class DashboardState(
    val dailyRecord: DailyRecord? = null,
    val dailyRecordId: String? = null,
    val isLoading: Boolean = false,
    val showDashBoardLoader: Boolean = false,
    val isLoadingMealItem: Boolean = false,
    val isCookingModeLoading: Boolean = false,
    val showComplementaryFoodReposition: Boolean = false,
    val planSection: DashboardSection? = null,
    val bannerSection: DashboardSection? = null,
    val selection: DashboardSection? = null,
    /** The week key of the header when the week changed, else null. */
    val weekKey: String? = null,
    val loggedDayStreak: Int? = null,
    val drawableStreakId: Int? = null,
    val finishWeekBannerState: Int = 0,
    /** When the dashboard last handled a controller event (ms). */
    val lastTimeController: Long = 0L,
    /** Whether the day's survey action is offered on the dashboard. */
    val showDailySurveyAction: Boolean = false,
    /** The logged-days and perfect-day streaks (current and best) shown for the day (StreaksUpdater). */
    val streaksData: FetchDailyRecordStreaksDataUseCase.StreaksDataResponse? = null,
)
