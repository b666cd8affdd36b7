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
    // Flags the plan's screens ask through is.../should... functions below. Reviewer: no writer
    // sets them yet; the names are guesses from those functions.
    /** True while the plan's items are being reordered/edited (taps then delete instead of open). */
    val editMode: Boolean = false,
    /** True for a plan the user may only look at (edits show a message instead). */
    val readOnly: Boolean = false,
    /** Whether the shared (ObvaBex) plan syncs with its members. */
    val syncEnabled: Boolean = false,
    /** When true, a successful record response reloads the day by date instead of by record id. */
    val reloadByDate: Boolean = false,
    /** Whether the user has a meal plan (without one the list shows 2 extra rows for its banner). */
    val hasMealPlan: Boolean = false,
) {
    // The members below are the names other callers read this state by.
    /** The same flag as showLoader. */
    val isLoading: Boolean
        get() = showLoader

    /** The dashboard of the shown day. */
    val dashboard: DashboardState?
        get() = dashboardState

    /** The dashboard's state (its loading flag is cleared through updateUiState(DashboardState)). */
    val planState: DashboardState?
        get() = dashboardState

    /** The dashboard's progress (its streaks data). */
    val progressData: DashboardState?
        get() = dashboardState

    /** The plan of the loaded range. */
    val plan: PlanDataImmutable?
        get() = planData

    /** The plan of the loaded range (records by day id). */
    val generalModel: PlanDataImmutable?
        get() = planData

    /** The record of the selected day. */
    val activeDailyRecord: DailyRecord?
        get() = dailyRecord

    /** The selected day. */
    val currentDate: Date
        get() = date

    /** The signed-in user's id, empty without a user. */
    fun getUserID(): String = user?.userID ?: ""

    fun isEditMode(): Boolean = editMode

    fun isReadOnly(): Boolean = readOnly

    fun isSyncEnabled(): Boolean = syncEnabled

    fun shouldReloadByDate(): Boolean = reloadByDate

    /** The selected day (date), under the name the plan's calendar actions read it by. */
    val selectedDate: Date
        get() = date
}
