package app.ui.lambdas2

import androidx.lifecycle.viewModelScope
import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WaterNotificationPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.WaterPreferences
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.water.ContainerType
import app.utils.AppUtils
import androidx.compose.runtime.MutableState

/**
 * Saves the water preferences and the water notification preferences
 * when the current state differs from them.
 */
class SavePreferencesCoroutine(
    private val preferences: WaterPreferences,
    private val isCustomContainer: Boolean,
    private val viewModel: PlanViewModel,
    private val reminderPreferences: com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WaterNotificationPreferences,
    private val uiState: MutableState<WaterPlannerState>
) : suspend (CoroutineScope) -> Unit {

    /**
     * The saves are launched in viewModelScope on Dispatchers.IO, not in the given scope. This
     * returns before they finish, and they continue if the caller's scope is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // One snapshot is taken so that every comparison below sees the same state.
        val uiState = uiState.value

        // Check if container type changed
        val containerTypeChanged = preferences.selectedContainerType != uiState.containerType.code

        // Check if container volume changed
        val containerVolumeChanged = if (!containerTypeChanged && uiState.containerType == ContainerType.CUSTOM && isCustomContainer) {
            // Compare custom container volume
            val previousVolumeFlOz = AppUtils.mlToFlOz(preferences.selectedContainerVolumeMl).roundToInt()
            // For an unchanged custom type, both sides are rounded to whole numbers. A difference
            // smaller than the rounding does not trigger a save.
            val currentVolumeFlOz = uiState.computeDisplayVolume(ContainerType.CUSTOM, isCustomContainer).roundToInt()
            previousVolumeFlOz != currentVolumeFlOz
        } else {
            // Compare standard container volume
            val currentContainerVolume = uiState.computeContainerVolume(uiState.containerType, isCustomContainer)
            // This is an exact Double comparison, so any difference counts.
            preferences.selectedContainerVolumeMl != currentContainerVolume
        }

        // True when type, number of containers and volume are all unchanged
        val containerCountChanged = !containerTypeChanged &&
                uiState.containersText == preferences.selectedNumberOfContainers.toString() &&
                !containerVolumeChanged

        // If any container preferences changed, save them
        if (!containerCountChanged) {
            // Get current container type and volume
            val containerType = uiState.containerType
            // The saved volume comes from computeContainerVolume, not from the display value
            // compared above. Containers text that is not an integer is stored as 1.
            val containerVolume = uiState.computeContainerVolume(containerType, isCustomContainer)

            // Parse number of containers
            val numberOfContainers = uiState.containersText.toIntOrNull() ?: 1

            // Create updated preferences
            val updatedPreferences = preferences.copy(
                selectedContainerType = containerType.code,
                selectedContainerVolumeMl = containerVolume,
                selectedNumberOfContainers = numberOfContainers
            )

            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.updateWaterPreferences(updatedPreferences)
            }
        }

        // Check if reminder settings changed
        val reminderSettingsChanged = uiState.reminderEnabled != reminderPreferences.isEnabled ||
                uiState.intervalText != reminderPreferences.hoursInterval.toString() ||
                uiState.startTime != reminderPreferences.startTime ||
                uiState.endTime != reminderPreferences.endTime

        // If reminder settings changed, save them
        if (reminderSettingsChanged) {
            // Create updated reminder preferences
            val updatedReminderPreferences = WaterNotificationPreferences(
                isEnabled = uiState.reminderEnabled,
                hoursInterval = uiState.intervalText.toIntOrNull() ?: 1,
                startTime = uiState.startTime,
                endTime = uiState.endTime
            )

            // The interval is compared as text, so "03" against 3 counts as a change; a
            // non-integer interval is saved as 1. This save and the container save run in separate
            // jobs, so they may finish in either order.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.updateWaterNotificationPreferences(updatedReminderPreferences)
            }
        }
    }
}
