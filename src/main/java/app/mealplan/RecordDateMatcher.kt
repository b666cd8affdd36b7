package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.PlanData
import kotlinx.coroutines.flow.StateFlow
import java.util.Date
import app.weight.data.DateUtils

class RecordDateMatcher(private val flow: StateFlow<DailyRecord?>, private val viewModel: MealPlanBuilderViewModel) {
    // True only when all inputs are present, the date falls on the current record's day and no refresh is pending.
    suspend operator fun invoke(dailyRecordModel: DailyRecord?, plan: PlanData?, switchIsActivated: Boolean?, registrationDate: Date?): Boolean {
        if (dailyRecordModel != null && plan != null && switchIsActivated != null) {
            // False if flow holds no record. A null registrationDate makes the left side null, so
            // it matches only if S0 returns null for the record's date.
            return (registrationDate?.let { DateUtils.startOfDay(it) } == DateUtils.startOfDay((flow.value ?: return false).realRegistrationDate) && !viewModel.isRefreshPending)
        }
        return false
    }
}
