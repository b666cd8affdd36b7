/*
 * Reads the Health Connect preferences into a Compose state at most once, then starts a
 * HealthConnectLoadAction on the view model's scope.
 */
package app.callbacks

import androidx.lifecycle.viewModelScope
import app.plan3.ExerciseSearchViewModel
import app.plan3.HealthConnectLoadAction
import com.dalrivo.technologies.Draleto.refactor.data.dataStore.dataClass.HealthConnectPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState

class HealthPrefsLoader(
    val viewModelRef: kotlin.jvm.internal.Ref.ObjectRef<*>,
    val prefsState: MutableState<HealthConnectPrefs?>
) {
    suspend operator fun invoke() {
        // Load the stored prefs once, then start the background load on the view model's scope
        if (prefsState.value == null) {
            // first() suspends until the flow emits and keeps only that value; later calls skip
            // this while the state is non-null.
            prefsState.value =
                (viewModelRef.element as ExerciseSearchViewModel).healthConnectSettingManager.healthConnectPrefsFlow.first()
        }
        val viewModel = viewModelRef.element as ExerciseSearchViewModel
        // The job runs on the IO dispatcher, and invoke returns without waiting for it.
        viewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = HealthConnectLoadAction(viewModel)
        )
    }
}
