/*
 * Reads one snapshot of the Health Connect settings. If exercise or lifestyle sync is on, it
 * starts ConfigurationPlanAction on the configuration plan view model's scope; otherwise it opens
 * HealthConnectActivity through the caller's launcher.
 */
package activitylevel

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.viewModelScope
import app.planner.ConfigurationPlanAction
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.healthConnect.HealthConnectActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Applies the plan configuration when Health Connect sync is enabled,
 * otherwise opens the Health Connect screen.
 */
suspend fun healthConnectSyncAction(
    composeParams: ComposeParams,
    context: Context,
    healthConnectLauncher: ActivityResultLauncher<Intent>
) {
    val exerciseViewModel = composeParams.exerciseViewModel
    // first() suspends until the settings flow emits once and then stops collecting, so later
    // changes are not seen here.
    val prefs = exerciseViewModel!!.healthConnectSettingManager.prefsFlow.first()
    
    // Either sync flag alone is enough to skip the Health Connect screen.
    if (prefs.isExerciseSyncEnabled || prefs.isLifestyleSyncEnabled) {
        val configurationPlanViewModel = composeParams.configurationPlanViewModel
        // The work runs in the view model's scope, so it can outlive the caller, and the function
        // returns without waiting.
        configurationPlanViewModel!!.viewModelScope.launch(
            block = ConfigurationPlanAction(configurationPlanViewModel, null)
        )
    } else {
        val intent = Intent(context, HealthConnectActivity::class.java)
        // The boolean extra tells the launched activity where it was opened from.
        intent.putExtra("ARGS_IS_FROM_LEVEL_EXERCISE_FRAGMENT", true)
        healthConnectLauncher.launch(intent, null)
    }
}
