package app.ui.lambdas2

import app.analytics.AnalyticsLogger
import app.water.ContainerType
import android.util.Log
import app.plan.PlanViewModel
import androidx.compose.runtime.MutableState

/**
 * Called when the user selects a container type.
 * Implementation: Updates container type and calculates suggested number of containers
 */
class ContainerTypeSelectedAction(
    private val isCustomAllowed: Boolean,
    private val volumeMl: Double,
    private val targetMl: Double,
    private val viewModel: PlanViewModel,
    private val uiState: MutableState<WaterPlannerState>
) : Function1<ContainerType, Unit> {

    override fun invoke(selectedContainerType: ContainerType) {
        // Volume of one container of the selected type
        val containerVolume = uiState.value.computeDisplayVolume(selectedContainerType, isCustomAllowed)

        // Containers that fit into the volume (at least one); used when the target would exceed it
        val fittingContainers = (volumeMl / containerVolume).toInt()
        // The fitting count is truncated and then kept at least 1. Example: volumeMl 2000 and a
        // 750 container give 2.66, so 2. A container larger than volumeMl gives 1.
        val maxContainers = if (fittingContainers < 1) 1 else fittingContainers
        // targetMl is used as a count here. Example: 8 × 250 = 2000 is not above 2000, so 8 is
        // kept. 8 × 500 = 4000 is above it, so 2000 / 500 = 4.
        val calculatedContainers = if (!(containerVolume * targetMl > volumeMl)) targetMl.toInt() else maxContainers

        // Update uiState with new container type, suggested number, and containers text
        viewModel.setWaterState(
            uiState.value.copy(
                isCustomContainer = selectedContainerType == ContainerType.CUSTOM,
                containerType = selectedContainerType,
                containersText = calculatedContainers.toString()
            )
        )

        // Track custom container selection if applicable
        if (selectedContainerType == ContainerType.CUSTOM) {
            // The event is logged only for CUSTOM, after the new state has already been set.
            val tracker = viewModel.analytics
            Log.d("LogEvent", "======== logevent planWaterCustomTap =======")
            AnalyticsLogger.logEvent(tracker.analyticsClient, "planWaterCustomTap")
        }
    }
}
