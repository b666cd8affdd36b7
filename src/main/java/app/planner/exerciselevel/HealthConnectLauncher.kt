/*
 * Opens HealthConnectActivity through the given result launcher after a half-second pause, with an
 * extra that marks the intent as coming from the exercise level screen.
 */
package app.planner.exerciselevel

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.healthConnect.HealthConnectActivity
import kotlinx.coroutines.delay

class HealthConnectLauncher(
    private val context: Context,
    private val launcher: ActivityResultLauncher<Intent>
) {
    suspend fun launch() {
        // The pause suspends rather than blocks, and if the calling coroutine is cancelled during
        // it, no activity is launched.
        delay(500L)
        val intent = Intent(context, HealthConnectActivity::class.java).apply {
            putExtra("ARGS_IS_FROM_LEVEL_EXERCISE_FRAGMENT", true)
        }
        launcher.launch(intent, null)
    }
}
