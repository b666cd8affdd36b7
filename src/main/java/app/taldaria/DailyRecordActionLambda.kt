/*
 * Holds a DailyRecord and a User and, when invoked in composition, shows the date header for mode
 * 0 and ScoreShareContent for any other mode.
 */
package app.taldaria

import androidx.compose.runtime.Composable
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import app.progress.ui.ScoreShareContent

private class DailyRecordActionLambda(
    private val mode: Int,
    private val dailyRecord: DailyRecord,
    private val user: User,
) {
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> showDateHeader(dailyRecord, user)
            else -> ScoreShareContent(dailyRecord, user)
        }
    }
}
