/*
 * Dispatches one argument to a DashboardEventHandler call chosen by actionType. Codes 0 and 1 cast
 * the argument to Rect; all other codes cast it to DailyRecord, so a wrong argument type throws
 * ClassCastException.
 */
package app.plan2

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import app.actions.DashboardEventHandler
import p1.c_2
import androidx.compose.ui.geometry.Rect

class RecordActionHandler(
    private val actionType: Int,
    private val actions: DashboardEventHandler
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (actionType) {
            0 -> actions.onDragStart(p1 as Rect)
            1 -> actions.onDragEnd(p1 as Rect)
            // Code 2 opens the note handler only when the record has a planNote, and otherwise
            // falls back to onRecordPressed.
            2 -> {
                val record = p1 as DailyRecord
                if (record.planNote != null) {
                    actions.onRecordNotePressed(record)
                } else {
                    actions.onRecordPressed(record)
                }
            }
            3 -> actions.onRecordPressed(p1 as DailyRecord)
            else -> actions.onRecordNotePressed(p1 as DailyRecord)
        }
    }
}
