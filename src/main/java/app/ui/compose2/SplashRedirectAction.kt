/*
 * Runs a click action chosen by caseId. Case 0 records in the default shared preferences that the
 * interview banner was closed, then hides it. Any other caseId hides the state, restarts the app
 * at SplashActivity in a fresh task, and resets AnalyticsSession.
 */
package app.ui.compose2

import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import android.preference.PreferenceManager
import app.healthconnect2.AnalyticsSession
import com.google.gson.Gson
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import androidx.compose.runtime.MutableState

class SplashRedirectAction(
    val context: Context,
    val visibleState: MutableState<Boolean>,
    val caseId: Int
) : () -> Unit {
    override fun invoke() {
        when (caseId) {
            0 -> {
                val preferences = PreferenceManager.getDefaultSharedPreferences(context)
                Gson()
                preferences.edit {
                    putBoolean("interviewBannerClosed", true)
                }
                visibleState.value = false
            }

            else -> {
                visibleState.value = false
                // Combining NEW_TASK with CLEAR_TASK clears the existing task, so the splash
                // activity becomes the only screen on the back stack.
                context.startActivity(
                    Intent(
                        context,
                        SplashActivity::class.java
                    ).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK })
                AnalyticsSession.reset()
            }
        }
    }
}
