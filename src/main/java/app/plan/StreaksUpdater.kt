package app.plan

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.domain.FetchDailyRecordStreaksDataUseCase
import kotlinx.coroutines.flow.update

import java.util.Date

class StreaksUpdater(
    private val viewModel: PlanViewModel,
    private val user: User,
) {
    suspend fun run() {
        // Gathers every loaded daily record from the plan UI state. When no plan data exists,
        // orEmpty yields an empty list, so the counts are computed from nothing.
        val dailyRecords =
            viewModel.planUiState
                .value
                ?.planData
                ?.dailyRecordsById
                ?.values
                ?.map { it.dailyRecord }
                .orEmpty()
        // The best logged streak uses only the recent records, today's date and the user's id. The
        // current streaks and the best perfect streak use every loaded record.
        val streaksData =
            FetchDailyRecordStreaksDataUseCase.StreaksDataResponse(
                currentStreakCount = user.fetchStreakLoggedDays(dailyRecords).currentStreak,
                currentPerfectStreakCount = user.getCurrentPerfectStreak(dailyRecords),
                bestStreakCount =
                    user.fetchBestLoggedStreak(
                        viewModel.planUiState.value?.planData?.filterRecentRecords(),
                        Date(),
                        user.userID,
                    ),
                bestPerfectStreakCount = user.getBestPerfectStreak(dailyRecords),
            )
        // MutableStateFlow.update applies the copy atomically and retries if dayUiState changes at
        // the same time, so only streaksData is replaced.
        viewModel.dayUiState.update { dashboard ->
            dashboard.copy(streaksData = streaksData)
        }
    }
}

/**
 * Returns a suspend block, usable with launch, that creates a new StreaksUpdater for the given
 * view model and user and runs it.
 */
fun StreaksUpdater(viewModel: PlanViewModel, user: User, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { StreaksUpdater(viewModel, user).run() }
