/*
 * A no-argument callback that hands its stored DailyRecord to onNoteSaved; both kind branches make
 * the same call.
 */
package planner.notes

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

internal class DailyRecordCallback(
    private val onNoteSaved: (DailyRecord) -> Unit,
    private val dailyRecord: DailyRecord,
    private val kind: Int,
) : () -> Unit {
     override fun invoke() {
        when (kind) {
            0 -> onNoteSaved(dailyRecord)
            else -> onNoteSaved(dailyRecord)
        }
    }
}
