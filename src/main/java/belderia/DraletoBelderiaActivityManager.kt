package belderia

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * App-wide (one instance from the DI graph) channel of the recipe-from-photo flow: the use cases
 * emit its events here and the screens collect [activityFlow]. The DI graph sets
 * [healthDataTypes] to a flow starting at HealthConstants (idle).
 */
class DraletoBelderiaActivityManager {
    var healthDataTypes: MutableStateFlow<RecipeUiEvent> = MutableStateFlow(HealthConstants.defaultState)

    /** The same flow, read-only. */
    val activityFlow: StateFlow<RecipeUiEvent> get() = healthDataTypes

    /** The same flow, for callers that emit on it directly. */
    val flow: MutableStateFlow<RecipeUiEvent> get() = healthDataTypes

    suspend fun emit(event: RecipeUiEvent) {
        healthDataTypes.emit(event)
    }
}
