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
    val planData: PlanDataImmutable? = null
)
