/*
 * Passes the CopyFromYesterdayData to PlanViewModel.insertMealItem with the date the plan state
 * holds at call time, returning that call's result.
 */
package app.actions

import androidx.compose.runtime.State
import app.plan.banner.CopyFromYesterdayData
import app.plan.banner.PlanUiState
import app.plan.PlanViewModel

suspend fun foodsAdded(
    planViewModel: PlanViewModel,
    copyData: CopyFromYesterdayData,
    planState: State<PlanUiState>,
) = planViewModel.insertMealItem(
    copyData,
    planState.value.date
)
