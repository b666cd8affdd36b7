/*
 * Recomputes whether the Health Connect sync banner should show on the progress tracker and writes
 * the result into the view model's extra state. Nothing happens when the view model or its extra
 * state is null. The banner shows only when no sync is on for this screen and the stored
 * "closeSyncHealthDataShow" flag is true.
 */
package app.progress.widgets

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.database.migrations.AppPreferences
import app.nutrition.progress.ProgressTrackerViewModel
import com.dalrivo.technologies.Draleto.refactor.data.dataStore.dataClass.HealthConnectPrefs
import kotlinx.coroutines.CoroutineScope

class SyncBannerStateLambda(
    private val progressTracker: ProgressTrackerViewModel?,
    private val healthConnectPrefsState: State<HealthConnectPrefs?>?,
    private val dataStoreState: MutableState<AppPreferences>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val progressTracker = progressTracker ?: return
        val extra = progressTracker.extraState?.value ?: return

        val isUserEnableSync = healthConnectPrefsState?.value?.isAtLeatOneSyncOnForProgressTrackerScreen()
        Log.d("ProgressSync", "Banner show $isUserEnableSync")

        val hcPrefs = healthConnectPrefsState?.value
        var isBannerShow = true
        if (hcPrefs == null || !hcPrefs.isAtLeatOneSyncOnForProgressTrackerScreen()) {
            // The flag defaults to true, so with no prefs and no stored key the banner shows. When
            // any sync is on, it hides whatever the flag says.
            if (!dataStoreState.value.prefs.getBoolean("closeSyncHealthDataShow", true)) {
                isBannerShow = false
            }
        } else {
            isBannerShow = false
        }

        // Only showHealthConnectSyncBanner changes. The rest of the extra state is copied and
        // passed to writeParcelable.
        val newExtraState = extra.copy(showHealthConnectSyncBanner = isBannerShow)
        progressTracker.writeParcelable(newExtraState)
    }
}
