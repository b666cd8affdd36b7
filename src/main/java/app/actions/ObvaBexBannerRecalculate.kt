package app.actions

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

/**
 * Dashboard event that carries the daily record to recalculate the banner from.
 */
data class ObvaBexBannerRecalculate(
    val dailyRecord: DailyRecord,
) : Action // was ": DashboardEvent"; DiaryActionDispatcher handles this recalculation as an Action
