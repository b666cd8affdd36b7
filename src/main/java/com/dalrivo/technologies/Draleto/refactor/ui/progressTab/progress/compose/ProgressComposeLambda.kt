/*
 * Hold a fixed set of arguments for a composable call so that the call can be stored and run later
 * as instance(). Each class keeps read-only values set by its constructor. Its invoke passes them
 * on in declared order, to StepsProgress or to renderFullScreenChart. Changed values need a new
 * instance.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import app.chart3.ChartState
import app.chart3.ProgressTrendType
import com.dalrivo.technologies.Draleto.refactor.data.local.models.StepsData
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.FullScreenChartUiState
import app.menu.MenuViewModel
import periods.ChartFrequency
import app.plan2.StepsProgress
import app.chart.ProgressConfig
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import java.time.LocalDate

/**
 * The fields match StepsProgress's arguments one for one, including the goal, sync, bounds and
 * tooltip-hiding callbacks, which are forwarded untouched.
 */
internal class ProgressComposeLambda(
    val data: StepsData,
    val sourceLabel: String,
    val user: User,
    val showLabels: Boolean,
    val isMultiLine: Boolean,
    val tooltipState: ProgressConfig,
    val tooltipShape: Shape,
    val isReversed: Boolean,
    val onStepsChangeGoal: () -> Unit,
    val onStepsShowSyncFlow: () -> Unit,
    val onStepsCardBoundsUpdated: (Any?) -> Unit,
    val onStepsArrowBoundsUpdated: (Any?) -> Unit,
    val hideTooltipStepsCard: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        // The call is positional, so this order must match StepsProgress's parameters; swapping
        // same-typed values such as the three Boolean flags would still compile but would exchange
        // them.
        StepsProgress(
            data,
            sourceLabel,
            user,
            showLabels,
            isMultiLine,
            tooltipState,
            tooltipShape,
            isReversed,
            onStepsChangeGoal,
            onStepsShowSyncFlow,
            onStepsCardBoundsUpdated,
            onStepsArrowBoundsUpdated,
            hideTooltipStepsCard
        )
    }

}

/**
 * Same pattern for the full-screen chart: every constructor value goes to renderFullScreenChart.
 */
internal class ProgressComposeLambda2(
    val viewModel: ProgressViewModel,
    val state: FullScreenChartUiState,
    val frequency: ChartFrequency,
    val tooltipState: List<*>,
    val showLabels: Boolean,
    val menuViewModel: MenuViewModel,
    val chartState: ChartState,
    val selectedPeriodIntent: ProgressTrendType,
    val multiLineData: List<*>,
    val isMultiLine: Boolean,
    val isReversed: Boolean,
    val startDate: LocalDate,
    val endDate: LocalDate
) {

    @Composable
    operator fun invoke() {
        // Positional like the call above, so startDate and endDate, both LocalDate, must stay in
        // this order.
        renderFullScreenChart(
            viewModel,
            state,
            frequency,
            tooltipState,
            showLabels,
            menuViewModel,
            chartState,
            selectedPeriodIntent,
            multiLineData,
            isMultiLine,
            isReversed,
            startDate,
            endDate
        )
    }

}
