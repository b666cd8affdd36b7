/*
 * Shows the save-result message, then saves the named date through the daily record saver's
 * repository; the top-level function wraps this in a launchable lambda.
 */
package app.nutrition.progress

import app.support.MessageType
import java.util.Date

class SaveDateCoroutine(
    private val viewModel: ProgressTrackerViewModel,
    private val name: String,
    private val date: Date
) {
    suspend operator fun invoke() {
        val message = viewModel.context.getString(com.dalrivo.technologies.Draleto.R.string.edit_goal_alert_save_result)
        // The message is shown before the save runs, so it appears even if saveDate throws.
        viewModel.messageStateHolder.showMessage(
            message = message,
            type = MessageType.INFORMATION
        )
        viewModel.dailyRecordSaver.repository.saveDate(name, date)
    }
}

fun SaveDateCoroutine(name: String, date: Date, viewModel: ProgressTrackerViewModel): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { SaveDateCoroutine(viewModel, name, date)() }
