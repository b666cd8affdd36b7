package app.actions

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

/**
 * Action carrying the daily record whose note is being edited.
 */
data class EditNoteAction(
    val dailyRecord: DailyRecord,
) : Action { // was ": DatabaseViewModel", a view-model name on a dashboard action; joined to app.actions.Action
    override fun toString(): String = "EditNote(dailyRecord=$dailyRecord)"
}
