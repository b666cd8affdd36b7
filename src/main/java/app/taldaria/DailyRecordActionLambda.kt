package app.taldaria

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import progress.ScoreShareContent

private class DailyRecordActionLambda(
    private val mode: Int,
    private val dailyRecord: DailyRecord,
    private val user: User,
) : (Composer, Int) -> Unit {
    /**
     * Mode 0 shows the date header and any other mode shows the score content. The incoming
     * changed value is never forwarded.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (mode) {
            0 -> showDateHeader(dailyRecord, user, composer, updateChangedFlags(1))
            else -> ScoreShareContent(dailyRecord, user, composer, updateChangedFlags(1))
        }
    }
}
