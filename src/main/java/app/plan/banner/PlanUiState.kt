package app.plan.banner

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.util.Date

/**
 * What the plan screen shows: the signed-in user, the selected day and its daily record, and the
 * plan data of the loaded range (null until it is loaded).
 */
data class PlanUiState(
    val user: User? = null,
    val dailyRecord: DailyRecord? = null,
    val date: Date = Date(),
    /** A request to run once the plan is shown, null when there is none. */
    val configuration: PlanConfiguration? = null,
    /** True while the day is loading; the plan's observers wait until it is false. */
    val showLoader: Boolean = false,
    val userStats: UserStats? = null,
    /** The plan of the loaded date range, once built. */
    val planData: PlanDataImmutable? = null,
    /** The dashboard of the shown day, once built. */
    val dashboardState: DashboardState? = null,
) {
    /** The selected day (date), under the name the plan's calendar actions read it by. */
    val selectedDate: Date
        get() = date
}
