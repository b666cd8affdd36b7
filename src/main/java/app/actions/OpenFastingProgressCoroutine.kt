/*
 * Saves the given fast off the main thread, then opens FasticActivity through the supplied
 * launcher with the matching fast from the returned list. The loading flag is raised before the IO
 * call and cleared in both outcomes. Failures are sent to the crash reporter and shown as a
 * connection-error message via the plan view model.
 */
package app.actions

import app.analytics.AnalyticsLogger
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticActivity
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import app.tasks.failure.CrashReporter
import fasting.FastingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.support.MessageStateHolder
import app.support.MessageType
import app.plan.PlanViewModel

suspend fun openFastingProgress(
    fast: Fast?,
    context: Context,
    fragment: PlanViewModel,
    loadingState: MutableState<Boolean>,
    repository: FastingViewModel,
    launcher: ActivityResultLauncher<Intent>
) {
    // A null fast only logs an analytics event and returns, so the loading flag is never set and
    // needs no reset.
    if (fast == null) {
        val firebase = FirebaseAnalytics.getInstance(context)
        AnalyticsLogger.logEvent(firebase, "FASTINGPROGERESSNULL")
        return
    }
    loadingState.value = true

    val response = withContext(Dispatchers.IO) {
        readFast(repository, fast)
    }

    when (response) {
        is Response.Success -> {
            loadingState.value = false
            val list = response.data
            // The returned list is searched by uid; if no entry matches, nothing is launched and
            // the call ends without any message.
            val currentFast = list.firstOrNull { it.uid == fast.uid }

            if (currentFast != null) {
                val intent = Intent(context, FasticActivity::class.java)
                // The extras mark the launch as success-only and pass the matched fast from the
                // response, not the argument, as the activity's data.
                intent.putExtra("IS_ONLY_FOR_SUCCESS", true)
                intent.putExtra("ARGS_FASTING_SUCCESS", currentFast)
                launcher.launch(intent, null)
            }
        }

        is Response.Error -> {
            loadingState.value = false
            response.failure.printStackTrace()
            // The error is printed and recorded by the crash reporter before the user sees a
            // generic connection message.
            CrashReporter.getInstance().recordException(response.failure)
            val message = context.getString(R.string.connection_error_message)
            fragment.messageState.showMessage(
                message = message,
                type = MessageType.INFORMATION
            )
        }
    }
}
